/*
 * Lists the four input modes that setPasswordType accepts for a password view.
 */
package cc.cybevel.lib.widget.gridpasswordview;

@SuppressWarnings({"unused","WeakerAccess"})
public enum PasswordType {
    NUMBER, TEXT, TEXTVISIBLE, TEXTWEB
}
