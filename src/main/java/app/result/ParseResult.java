package app.result;

import org.json.JSONObject;

/**
 * What a response parsed to: its kind and its JSON, null when the body was no JSON.
 */
public final class ParseResult {
    public final int type;
    public final JSONObject json;

    public ParseResult(int type, JSONObject json) {
        this.type = type;
        this.json = json;
    }
}
