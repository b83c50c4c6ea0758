/*
 * Implements a grid-style password or PIN field as a LinearLayout whose only child is a full-size
 * EditText that holds the real text but paints nothing visible. After each edit, the TextWatcher
 * asks for a redraw and reports the text to the listener. dispatchDraw then paints a white
 * background, runs the EditText's own drawing, and adds the outer border, the cell dividers and
 * one character (or the mask character) per cell. passwordLength is used in three places: the
 * EditText's length filter, the number of cells, and the length that counts as finished input.
 */
package cc.cybevel.lib.widget.gridpasswordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 格子式密码/数字输入框：唯一的子控件（getChildAt(0)）是铺满整个控件的 EditText，
 * 它接收输入但文字透明；每一位按格子画出，密码不可见时画成圆点。
 */
public class GridPasswordView extends LinearLayout implements PasswordView {

    private static final int DEFAULT_PASSWORD_LENGTH = 6;
    private static final String PASSWORD_CHAR = "\u25CF";

    /**
     * Single source of the entered text: getPassWord, dispatchDraw and the watcher all read from
     * this EditText.
     */
    private EditText inputView;
    private int passwordLength = DEFAULT_PASSWORD_LENGTH;
    /**
     * Only affects how dispatchDraw paints characters; the EditText's input type is left as it is.
     */
    private boolean passwordVisible;
    private OnPasswordChangedListener listener;

    private Paint gridPaint;
    private Paint linePaint;
    private Paint textPaint;

    public GridPasswordView(Context context) {
        super(context);
        init(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors end here. The paints are built before the EditText so the first draw has
     * them, and the EditText is added last as the only child.
     */
    private void init(Context context) {
        float lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        gridPaint = new Paint();
        gridPaint.setColor(Color.WHITE);
        gridPaint.setStyle(Paint.Style.FILL);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));

        inputView = new EditText(context);
        inputView.setBackgroundColor(Color.TRANSPARENT);
        // Text, highlight and cursor are hidden because dispatchDraw paints the characters itself,
        // centred in their cells.
        inputView.setTextColor(Color.TRANSPARENT);
        inputView.setHighlightColor(Color.TRANSPARENT);
        inputView.setCursorVisible(false);
        inputView.setLongClickable(false);
        inputView.setGravity(Gravity.CENTER);
        inputView.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        // Caps typed and pasted input at passwordLength; TextView also runs its filters on
        // setText, so setPassword is capped too.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
        // textWatcher is declared below, but field initializers run before the constructor body,
        // so it is already non-null when init runs.
        inputView.addTextChangedListener(textWatcher);
        // Every view starts with the numeric password keyboard until setPasswordType is called.
        setPasswordType(PasswordType.NUMBER);
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Redraws the cells on every edit, even when no listener is set.
            invalidate();
            if (listener != null) {
                String psw = s.toString();
                listener.onTextChanged(psw);
                // With length 6, typing the sixth digit fires onTextChanged and then
                // onInputFinish; deleting back to five fires only onTextChanged.
                if (psw.length() == passwordLength) {
                    listener.onInputFinish(psw);
                }
            }
        }
    };

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The fill goes under the children, and the border, dividers and characters come after
        // super.dispatchDraw, so they sit on top of the EditText.
        canvas.drawRect(0, 0, width, height, gridPaint);
        super.dispatchDraw(canvas);

        // Moves the border in by half the stroke width so its outer half is not clipped at the
        // view's edges.
        float half = linePaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, width - half, height - half, linePaint);
        // For example, width 600 and length 6 give cells 100 wide, dividers at x = 100 to 500, and
        // character centres at 50, 150, ... 550.
        float cellWidth = (float) width / passwordLength;
        for (int i = 1; i < passwordLength; i++) {
            canvas.drawLine(cellWidth * i, 0, cellWidth * i, height, linePaint);
        }

        String password = getPassWord();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so subtracting the mean of ascent and descent moves the baseline
        // down until the glyph is vertically centred in the view.
        float baseline = height / 2f - (fm.ascent + fm.descent) / 2f;
        // The second bound keeps drawing inside the cells if the text is longer than the current
        // cell count.
        for (int i = 0; i < password.length() && i < passwordLength; i++) {
            String c = passwordVisible ? String.valueOf(password.charAt(i)) : PASSWORD_CHAR;
            canvas.drawText(c, cellWidth * (i + 0.5f), baseline, textPaint);
        }
    }

    /**
     * 改变格子数；已输入的超出部分被截掉
     */
    public void updatePasswordLength(int passwordLength) {
        this.passwordLength = passwordLength;
        // Setting a new filter does not shorten text that is already there, so longer text is cut
        // by hand below; that setText also fires the watcher and the listener.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
        String password = getPassWord();
        if (password.length() > passwordLength) {
            inputView.setText(password.substring(0, passwordLength));
        }
        invalidate();
    }

    public int getPasswordLength() {
        return passwordLength;
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        passwordVisible = visible;
        invalidate();
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!passwordVisible);
    }

    @Override
    public void setPassword(String password) {
        // Goes through the length filter and the watcher, so the listener hears the new value and
        // onInputFinish fires when it fills every cell.
        inputView.setText(password);
    }

    @Override
    public void clearPassword() {
        // Clearing notifies the listener with an empty string.
        inputView.setText("");
    }

    @Override
    public String getPassWord() {
        return inputView.getText().toString();
    }

    @Override
    public void setPasswordType(PasswordType type) {
        int inputType;
        switch (type) {
            case TEXT:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case TEXTVISIBLE:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                break;
            case TEXTWEB:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
                break;
            // NUMBER and any unmatched type both fall back to the numeric password keyboard.
            case NUMBER:
            default:
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                break;
        }
        inputView.setInputType(inputType);
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 输入变化回调
     */
    public interface OnPasswordChangedListener {
        /**
         * 每次输入或删除后
         */
        void onTextChanged(String psw);

        /**
         * 填满所有格子时
         */
        void onInputFinish(String psw);
    }
}
