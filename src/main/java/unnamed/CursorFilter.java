/*
 * Adapts android.widget.Filter to a cursor source. Each filter pass asks the callbacks for a new
 * cursor on the Filter's worker thread and reports its row count. On the UI thread, publishResults
 * hands that cursor to the callbacks only when it differs from the current one.
 */
package unnamed;

import android.database.Cursor;
import android.widget.Filter;

class CursorFilter extends Filter {
	Callbacks callbacks;

	interface Callbacks {
		CharSequence convertToString(Cursor cursor);
		Cursor runQuery(CharSequence charSequence);
		Cursor getCursor();
		void changeCursor(Cursor cursor);
	}

	CursorFilter(Callbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	protected Filter.FilterResults performFiltering(CharSequence charSequence) {
		Cursor query = callbacks.runQuery(charSequence);
		Filter.FilterResults filterResults = new Filter.FilterResults();
		// A null query result gives a count of 0 and no values, which publishResults treats as
		// keeping the current cursor.
		if (query != null) {
			filterResults.count = query.getCount();
			filterResults.values = query;
		} else {
			filterResults.count = 0;
			filterResults.values = null;
		}
		return filterResults;
	}

	@Override
	protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
		Cursor cursor = callbacks.getCursor();
		// Skipping the identical cursor keeps changeCursor from being handed the cursor it already
		// holds.
		if (filterResults.values != null && filterResults.values != cursor) {
			callbacks.changeCursor((Cursor) filterResults.values);
		}
	}

	@Override
	public CharSequence convertResultToString(Object object) {
		return callbacks.convertToString((Cursor) object);
	}
}
