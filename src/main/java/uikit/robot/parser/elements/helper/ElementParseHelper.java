package uikit.robot.parser.elements.helper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import uikit.robot.parser.elements.base.Element;
import uikit.robot.parser.elements.group.LinkElement;

/**
 * Reads the child nodes of a robot message node.
 */
public class ElementParseHelper {

    /**
     * The nodes in the object's "elements" array, in order: one whose "element" is "link" becomes
     * a LinkElement, any other a plain Element. No array gives an empty list.
     */
    public static List<Element> getElements(JSONObject rootJsonObject) throws JSONException {
        List<Element> result = new ArrayList<>();
        JSONArray children = rootJsonObject.optJSONArray("elements");
        if (children == null) {
            return result;
        }
        for (int i = 0; i < children.length(); i++) {
            JSONObject child = children.getJSONObject(i);
            Element element = "link".equals(child.optString("element")) ? new LinkElement() : new Element();
            element.parse(child);
            result.add(element);
        }
        return result;
    }
}
