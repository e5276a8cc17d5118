package uikit.session;

import java.io.Serializable;

/**
 * How a chat screen may differ from the default one. The app's chats all use the default, so it
 * carries nothing; it travels in the screen's intent.
 */
public class SessionCustomization implements Serializable {
}
