package uikit.robot.parser.elements.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One node of a parsed robot message, e.g. a piece of text. A plain element keeps its
 * "content"; kinds with more to them extend this class.
 */
public class Element {

    private String content;

    public void parse(JSONObject rootJsonObject) throws JSONException {
        content = rootJsonObject.optString("content");
    }

    public String getContent() {
        return content;
    }
}
