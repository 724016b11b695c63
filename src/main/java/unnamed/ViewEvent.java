/*
 * Defines a view event that carries a row and column index and reports the type "view_event". The
 * static factories return anonymous subclasses. Their name and data methods return the strings
 * captured when the event was created. create is createWithData with null data. createNamed builds
 * a DataViewEvent from a row index alone. Each method except the getters first checks for a
 * registered patch.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ViewEvent extends RecceEvent<ViewEvent> {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Set only in the constructor's unpatched branch; otherwise both stay at their default of 0.
	 */
	public int rowIndex;
	public int colIndex;

	public ViewEvent(int rowIndex, int colIndex) {
		Object[] objArr = {new Integer(rowIndex), new Integer(colIndex)};
		ChangeQuickRedirect changeQuickRedirect = ViewEvent.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12624260)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12624260);
		} else {
			this.rowIndex = rowIndex;
			this.colIndex = colIndex;
		}
	}

	public static ViewEvent create(int rowIndex, int colIndex, String name) {
		Object[] objArr = {new Integer(rowIndex), new Integer(colIndex), name};
		ChangeQuickRedirect changeQuickRedirect = ViewEvent.changeQuickRedirect;
		// Delegates to createWithData, so the event's data is null.
		return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3671737) ? (ViewEvent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3671737) : createWithData(rowIndex, colIndex, name, null);
	}

	public static ViewEvent createWithData(int rowIndex, int colIndex, final String name, final String data) {
		Object[] objArr = {new Integer(rowIndex), new Integer(colIndex), name, data};
		ChangeQuickRedirect changeQuickRedirect = ViewEvent.changeQuickRedirect;
		// The anonymous subclass captures name and data as final locals and returns them
		// unchanged, including nulls.
		return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 521150) ? (ViewEvent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 521150) : new ViewEvent(rowIndex, colIndex) {
			@Override
			public String name() {
				return name;
			}

			@Override
			public String data() {
				return data;
			}
		};
	}

	public static DataViewEvent createNamed(int rowIndex, final String eventName, final String data) {
		Object[] objArr = {new Integer(rowIndex), eventName, data};
		ChangeQuickRedirect changeQuickRedirect = ViewEvent.changeQuickRedirect;
		// Only the row index reaches DataViewEvent; no column is given.
		return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4260793) ? (DataViewEvent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4260793) : new DataViewEvent(rowIndex) {
			@Override
			public String name() {
				return eventName;
			}

			@Override
			public String data() {
				return data;
			}
		};
	}

	@Override
	public String type() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = ViewEvent.changeQuickRedirect;
		// The same fixed type string applies to every event built by these factories, since none
		// of them overrides type.
		return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6076640) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6076640) : "view_event";
	}

	/**
	 * Plain accessors with no patch check.
	 */
	public int getColIndex() {
		return this.colIndex;
	}

	public int getRowIndex() {
		return this.rowIndex;
	}
}
