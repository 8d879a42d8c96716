/*
 * Message handler that fills the help list: on any message it binds HelpActivity.getItems to the
 * list view and attaches HelpItemClickListener.
 */
package yuki11401.yonmoku;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.SimpleAdapter;

class HelpListHandler extends Handler {
	final HelpActivity activity;

	HelpListHandler(HelpActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ListView lv = (ListView) activity.findViewById(R.id.select_listView);
		// Each item map's title, detail and hidden entries fill the row's three text views in that
		// order; the hidden value is what HelpItemClickListener parses back as the index.
		SimpleAdapter adapter = new SimpleAdapter(activity
                .getApplicationContext(), activity.getItems(),
                R.layout.simple_list_item_2_hidden, new String[] {
                        "title", "detail", "hidden"
		}, new int[] {
                R.id.simple_list_item_2_hidden_text1,
                R.id.simple_list_item_2_hidden_text2,
                R.id.simple_list_item_2_hidden_text3
		});
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new HelpItemClickListener(this));
	}
}
