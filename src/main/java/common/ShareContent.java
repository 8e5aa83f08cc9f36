/*
 * Fixed title and body text for the share chooser.
 */
package common;

/**
 * What the share buttons send.
 */
public class ShareContent {

	public static final String SHARE_TITLE = "分享练字";

	public static final String SHARE_TEXT = "推荐一款练字应用：输入想练的字，选一种字体，就能照着字帖描红练习。";
}
