/*
 * Parses one link node of a robot message. It reads the type, style, target and params strings
 * from the JSON object, and it adds the node's child elements to the group through
 * ElementParseHelper. Callers read the values back through the getters after parse has run.
 */
package uikit.robot.parser.elements.group;

import org.json.JSONException;
import org.json.JSONObject;

import uikit.robot.parser.elements.base.Element;
import uikit.robot.parser.elements.base.ElementGroup;
import uikit.robot.parser.elements.helper.ElementParseHelper;

public class LinkElement extends ElementGroup<Element> {

    public static final String TYPE_BLOCK = "block";

    public static final String TYPE_URL = "url";

    private String type;

    private String style;

    private String target;

    private String params;

    @Override
    public void parse(JSONObject rootJsonObject) throws JSONException {
        // optString gives an empty string instead of null for a missing key, so each getter
        // returns empty text when its field is absent.
        type = rootJsonObject.optString("type");
        style = rootJsonObject.optString("style");
        target = rootJsonObject.optString("target");
        params = rootJsonObject.optString("params");
        addElements(ElementParseHelper.getElements(rootJsonObject));
    }

    public String getType() {
        return type;
    }

    public String getStyle() {
        return style;
    }

    public String getTarget() {
        return target;
    }

    public String getParams() {
        return params;
    }
}
