/*
 * A compound widget that shows an integer between an add image and a reduce image, keeping it
 * within minValue..maxValue. The constructors inflate the layout and read styled attributes in
 * init, and the two click listeners step the value by one. Every change funnels through setValue,
 * which clamps the value, refreshes the text and recomputes which image is enabled. Without range
 * attributes the bounds are Integer.MIN_VALUE and Integer.MAX_VALUE, so the value is limited only
 * by the int range.
 */
package cc.cybevel.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.cybevel.lib.R;

public class ScoreView extends LinearLayout {
	private ImageView add;
	private ImageView reduce;
	private TextView scoreText;
	private int minValue = Integer.MIN_VALUE;
	private int maxValue = Integer.MAX_VALUE;
	private int value; // 当前值

	/**
	 * Steps only while below maxValue, so value++ cannot pass the bound or overflow at
	 * Integer.MAX_VALUE; setValue then redraws the text and the button states.
	 */
	private OnClickListener addScore = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (value < maxValue) {
				value++;
				setValue(value);
			}
		}
	};

	/**
	 * Mirror of addScore: steps down only while above minValue.
	 */
	private OnClickListener reduceScore = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (value > minValue) {
				value--;
				setValue(value);
			}
		}
	};

	public ScoreView(Context context) {
		this(context, null);
	}

	public ScoreView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init(context, attrs, defStyleAttr);
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr) {
		setOrientation(LinearLayout.VERTICAL);

		// 加载布局文件
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.score_view, this);

		// 获取资源
		add = (ImageView) view.findViewById(R.id.score_view_add);
		reduce = (ImageView) view.findViewById(R.id.score_view_reduce);
		scoreText = (TextView) view.findViewById(R.id.score_view_text);

		// 默认配置
		int textSize = (int) getResources().getDimension(R.dimen.score_view_text_size);
		int textWidth = (int) getResources().getDimension(R.dimen.score_view_text_width);
		int textColor = getResources().getColor(R.color.score_view_text_color);

		// 获取自定义属性值
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScoreView, defStyleAttr, 0);
		// Attribute values override the resource defaults read above; dimensions come back in
		// pixels, which is why the text size is later applied with the pixel unit.
		textSize = (int) a.getDimension(R.styleable.ScoreView_ruis_scoreTextSize, textSize);
		textWidth = (int) a.getDimension(R.styleable.ScoreView_ruis_scoreTextWidth, textWidth);
		textColor = a.getColor(R.styleable.ScoreView_ruis_scoreTextColor, textColor);
		int defaultValue = a.getInt(R.styleable.ScoreView_ruis_scoreDefaultValue, 0);
		minValue = a.getInt(R.styleable.ScoreView_ruis_scoreMinValue, minValue);
		maxValue = a.getInt(R.styleable.ScoreView_ruis_scoreMaxValue, maxValue);
		Drawable addDrawable = a.getDrawable(R.styleable.ScoreView_ruis_scoreAddImage);
		Drawable reduceDrawable = a.getDrawable(R.styleable.ScoreView_ruis_scoreReduceImage);
		a.recycle();
		// 防止defaultValue比minValue还小
		if (defaultValue < minValue) {
			defaultValue = minValue;
		} else if (defaultValue > maxValue) {
			defaultValue = maxValue;
		}
		// defaultValue was clamped against the minimum first, then the maximum: with min 0, max 10
		// and a default of 15, the value starts at 10.
		value = defaultValue;

		// 设置属性值
		LayoutParams layoutParams = new LayoutParams(textWidth, LayoutParams.WRAP_CONTENT);
		scoreText.setLayoutParams(layoutParams);
		scoreText.setTextColor(textColor);
		// 文字大小以像素为单位
		scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// The images from the layout stay in place unless the matching attribute supplies a
		// drawable.
		if (addDrawable != null) {
			add.setImageDrawable(addDrawable);
		}
		if (reduceDrawable != null) {
			reduce.setImageDrawable(reduceDrawable);
		}
		// 设置事件
		add.setOnClickListener(addScore);
		reduce.setOnClickListener(reduceScore);
		// 设置默认值
		setValue(defaultValue);
	}

	/**
	 * 根据值的大小，控制两个按钮是否可用
	 */
	private void setImageButtonState() {
		// At the lower bound only reduce is disabled, and at the upper bound only add; if min
		// equals max, the first branch applies and add stays enabled.
		if (value == minValue) {
			add.setEnabled(true);
			reduce.setEnabled(false);
		} else if (value == maxValue) {
			add.setEnabled(false);
			reduce.setEnabled(true);
		} else {
			add.setEnabled(true);
			reduce.setEnabled(true);
		}
	}

	/**
	 * Raises the current value to the new minimum if needed, then calls setValue so the text and
	 * button states reflect the new bound.
	 */
	public void setMinValue(int minValue) {
		this.minValue = minValue;
		// 如果minValue比当前值要大，就将当前值修改到minValue
		if (value < minValue) {
			value = minValue;
		}
		// 每次设置都要判断按钮状态
		setValue(value);
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		// 如果maxValue比当前值要小，就将当前值修改到maxValue
		if (value > maxValue) {
			value = maxValue;
		}
		// 每次设置都要判断按钮状态
		setValue(value);
	}

	public int getValue() {
		return value;
	}

	/**
	 * Out-of-range input is clamped rather than rejected: with range 1..5, setValue(9) shows 5 and
	 * disables add.
	 */
	public void setValue(int value) {
		// 如果设置的值小于最小值，就设置为最小，大于最大就设置为最大
		if (value < minValue) {
			this.value = minValue;
		} else if (value > maxValue) {
			this.value = maxValue;
		} else {
			this.value = value;
		}
		scoreText.setText(this.value + "");

		setImageButtonState();
	}
}
