/*
 * Turns an integer code into an upper-case name string through one static switch, keeping no state
 * between calls.
 */
package com.fenbefen.xingxing.ui.avchat.activity;

public class AvChatCodeNames {

    /**
     * Each matched case assigns codeName and breaks, so exactly one name comes back. Codes with no
     * case, such as 3, 7, 11, any negative value or anything above 21, fall to default. For
     * example, codeToName(3) returns "UNKNOWN" and codeToName(20) returns "CANCEL".
     */
    public static String codeToName(int code) {
        String codeName;
        switch (code) {
            case 0:
                codeName = "PEER_HANGUP";
                break;
            case 1:
                codeName = "PEER_REJECT";
                break;
            case 2:
                codeName = "HANGUP";
                break;
            case 4:
                codeName = "NET_CHANGE";
                break;
            case 5:
                codeName = "REJECT";
                break;
            case 6:
                codeName = "PEER_BUSY";
                break;
            case 8:
                codeName = "NET_ERROR";
                break;
            case 9:
                codeName = "KICKED_OUT";
                break;
            case 10:
                codeName = "CONFIG_ERROR";
                break;
            case 12:
                codeName = "PROTOCOL_INCOMPATIBLE_SELF_LOWER";
                break;
            case 13:
                codeName = "PROTOCOL_INCOMPATIBLE_PEER_LOWER";
                break;
            case 14:
                codeName = "INVALIDE_CHANNELID";
                break;
            case 15:
                codeName = "OPEN_DEVICE_ERROR";
                break;
            case 16:
                codeName = "SYNC_REJECT";
                break;
            case 17:
                codeName = "SYNC_ACCEPT";
                break;
            case 18:
                codeName = "SYNC_HANGUP";
                break;
            case 19:
                codeName = "PEER_NO_RESPONSE";
                break;
            case 20:
                codeName = "CANCEL";
                break;
            case 21:
                codeName = "LOCAL_CALL_BUSY";
                break;
            default:
                codeName = "UNKNOWN";
        }
        return codeName;
    }

}
