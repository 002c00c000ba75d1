/*
 * Runs on a worker thread. It reads the device contacts into the page's shared list, then posts
 * message 1 to the page's handler if any were found, or message 2 if none were.
 */
package com.talvovan.carrywatermall.ui;

import com.talvovan.carrywatermall.contact.ContactsLoader;

final class ContactLoader implements Runnable 
{
	private ContactShareFragment owner;
	
	ContactLoader(ContactShareFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run() 
	{
		ContactsLoader loader = new ContactsLoader(owner.context);
		owner.contacts = loader.loadContacts(); 
		
		if(owner.contacts.size() > 0)
		{
			owner.handler.sendEmptyMessage(1);
		}
		else
		{
			owner.handler.sendEmptyMessage(2);
		}
	}
}
