/*
 * A click handler that does nothing and ignores its HomePage argument.
 */
package com.talvovan.carrywatermall.ui;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener
{
	EmptyClickListener(HomePage owner)
	{}

	@Override
	public void onClick(View view)
	{
	}
}
