// Stand-in for RongCloud IMLib 2.x (io.rong.imlib.model): the body of a message. A concrete class
// carries @MessageTag, encodes itself to JSON bytes and has a constructor taking those bytes.
package io.rong.imlib.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageContent {
    private MentionedInfo mentionedInfo;

    protected MessageContent() {
    }

    protected MessageContent(byte[] data) {
    }

    public abstract byte[] encode();

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo info) {
        mentionedInfo = info;
    }

    /** The mention as JSON for encode(), or null when there is none. */
    public JSONObject getJsonMentionInfo() {
        if (mentionedInfo == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("type", mentionedInfo.getType().getValue());
            JSONArray ids = new JSONArray();
            if (mentionedInfo.getMentionedUserIdList() != null) {
                for (String id : mentionedInfo.getMentionedUserIdList()) {
                    ids.put(id);
                }
            }
            json.put("userIdList", ids);
            json.putOpt("mentionedContent", mentionedInfo.getMentionedContent());
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Reads the mention written by getJsonMentionInfo (null: none). */
    public void parseJsonToMentionInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        MentionedInfo.MentionedType type = json.optInt("type") == MentionedInfo.MentionedType.ALL.getValue()
                ? MentionedInfo.MentionedType.ALL : MentionedInfo.MentionedType.PART;
        List<String> ids = new ArrayList<>();
        JSONArray array = json.optJSONArray("userIdList");
        for (int i = 0; array != null && i < array.length(); i++) {
            ids.add(array.optString(i));
        }
        mentionedInfo = new MentionedInfo(type, ids, json.optString("mentionedContent", null));
    }
}
