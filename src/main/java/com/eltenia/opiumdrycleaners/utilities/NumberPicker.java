/*
 * Builds its three children in code: a minus button, the value text and a plus button. setValue
 * keeps the shown text in step with value.
 */
package com.eltenia.opiumdrycleaners.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

// Picks a count of people, one or more, with minus and plus buttons
public class NumberPicker extends LinearLayout {

	/**
	 * Public, so callers read it; assigning it directly does not update the shown text.
	 */
	public Integer value = 1;

	private final TextView txvValue;

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		Button btnMinus = new Button(context);
		btnMinus.setText("-");
		txvValue = new TextView(context);
		txvValue.setText(value.toString());
		Button btnPlus = new Button(context);
		btnPlus.setText("+");
		btnMinus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Minus stops at 1: at value 1 the click does nothing.
				if (value > 1)
					setValue(value - 1);
			}
		});
		btnPlus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Plus has no upper limit.
				setValue(value + 1);
			}
		});
		addView(btnMinus);
		addView(txvValue);
		addView(btnPlus);
	}

	private void setValue(int newValue) {
		value = newValue;
		txvValue.setText(value.toString());
	}
}
