/*
 * Package-private contract for a password entry widget: show, hide or toggle the characters, set,
 * clear or read the text, pick its input type and register a change listener.
 */
package cc.cybevel.lib.widget.gridpasswordview;

@SuppressWarnings({"unused","WeakerAccess"})
interface PasswordView {

    void setPasswordVisibility(boolean visible);

    void togglePasswordVisibility();

    void setPassword(String password);

    void clearPassword();

    String getPassWord();

    void setPasswordType(PasswordType type);
    
    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);
}
