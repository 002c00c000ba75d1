/*
 * Dialog click listener with an empty onClick; the query activity passed in is not stored.
 */
package com.talvovan.carrywatermall.ui;

import android.content.DialogInterface;

final class QueryDialogNoOpListener implements DialogInterface.OnClickListener {

	QueryDialogNoOpListener(QueryActivity activity){}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}
	
}
