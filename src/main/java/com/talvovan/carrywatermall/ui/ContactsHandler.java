/*
 * Applies ContactLoader's result on the page's handler thread. Message 1 binds a new
 * InviteContactAdapter over the loaded contacts, message 2 shows an empty-contacts toast, and any
 * other code is ignored.
 */
package com.talvovan.carrywatermall.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvovan.carrywatermall.adapter.InviteContactAdapter;

final class ContactsHandler extends Handler 
{
	private ContactShareFragment owner;
	
	ContactsHandler(ContactShareFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		if(msg.what == 1)
		{
			InviteContactAdapter adapter = new InviteContactAdapter(owner.contacts,owner.context);
			owner.contactList.setAdapter(adapter);
		}
		else if(msg.what == 2)
		{
			Toast.makeText(owner.activity, "联系人信息为空", Toast.LENGTH_SHORT).show();
		}
	}
}
