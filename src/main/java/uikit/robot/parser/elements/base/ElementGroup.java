package uikit.robot.parser.elements.base;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a parsed robot message that holds child nodes, in order.
 */
public abstract class ElementGroup<T extends Element> extends Element {

    private final List<T> elements = new ArrayList<>();

    protected void addElements(List<T> children) {
        if (children != null) {
            elements.addAll(children);
        }
    }

    public List<T> getElements() {
        return elements;
    }
}
