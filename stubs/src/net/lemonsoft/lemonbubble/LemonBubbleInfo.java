// Stand-in for LemonBubble4Android (net.lemonsoft.lemonbubble.LemonBubbleInfo), not served by any registry.
package net.lemonsoft.lemonbubble;

/** What a bubble shows; the app only passes a default one, which shows its title (empty). */
public class LemonBubbleInfo {

    String mTitle = "";
}
