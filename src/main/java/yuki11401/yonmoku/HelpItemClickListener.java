/*
 * Item click listener for the help list. It reads the hidden third text of the clicked row, parses
 * it as an item index and asks HelpActivity to show that item.
 */
package yuki11401.yonmoku;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

class HelpItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * 対象
	 */
	final HelpListHandler handler;

	HelpItemClickListener(HelpListHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
		ViewGroup vg = (ViewGroup) arg1;
		TextView tv = (TextView) vg
				.findViewById(R.id.simple_list_item_2_hidden_text3);
		String str = tv.getText().toString();
		if (str != null) {
			try {
				// A hidden text that is not a number is silently ignored, and no item is shown.
				int index = Integer.parseInt(str);
				handler.activity.showItem(index);
			} catch (NumberFormatException ne) {
			}
		}
	}
}
