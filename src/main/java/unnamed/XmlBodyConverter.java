/*
 * Converts an XML response body into an instance of the target class by reflection. convert hands
 * the body stream to parseXmlBody, which creates the object at document start and matches each
 * start tag, ignoring case, against the declared fields of either the root object or the list
 * element being filled. A tag naming a List field starts a new element of the list's type
 * argument, which is appended when its end tag arrives; other matched tags set their field from
 * the tag's text through setFieldValue.
 */
package unnamed;

import android.util.Xml;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public final class XmlBodyConverter<T> implements Converter<ResponseBody, T> {
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		com.meituan.android.paladin.a.c(-8386242060179404801L);
	}

	/**
	 * Instantiated with its no-argument constructor for each response, so it needs one or
	 * newInstance fails.
	 */
	public Class<T> targetType;

	public XmlBodyConverter(Class<T> type) {
		if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, 11460281)) {
			PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, 11460281);
			return;
		}
		this.targetType = type;
	}

	public static Object parseXmlBody(InputStream inputStream, Class<?> type) throws Exception {
		if (PatchProxy.isSupport(new Object[]{inputStream, type}, null, changeQuickRedirect, 16044906)) {
			return PatchProxy.accessDispatch(new Object[]{inputStream, type}, null, changeQuickRedirect, 16044906);
		}
		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(inputStream, "UTF-8");
		int eventType = pullParser.getEventType();

		Object result = null;
		// subResult is the list element being filled and listFieldName its List field; subList and
		// subListFieldName hold the list last attached to result.
		Object subResult = null;
		String listFieldName = null;
		List subList = null;
		String subListFieldName = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					result = type.newInstance();
					break;
        case XmlPullParser.START_TAG:
          Field[] fields;
          String targetPath = pullParser.getName();

            // Outside a list element, the attributes of every start tag, matched or not, are
            // copied onto the root object.
            if (subResult == null) {
              fields = result.getClass().getDeclaredFields();
              for (int i = 0, ii = pullParser.getAttributeCount(); i < ii; i++) {
                setFieldValue(result, pullParser.getAttributeName(i), pullParser.getAttributeValue(i));
              }
            } else {
              fields = subResult.getClass().getDeclaredFields();
            }
            for (int i = 0; i < fields.length; i++) {
              // Only the first field whose name matches the tag is used; tags matching no field
              // are skipped, though their child tags are still visited.
              if (fields[i].getName().equalsIgnoreCase(targetPath)) {
                if (fields[i].getType().getName().equals("java.util.List")) {
                  Type genericType = fields[i].getGenericType();
                  if (genericType instanceof ParameterizedType) {
                    Class listGenericClass = (Class) ((ParameterizedType) genericType).getActualTypeArguments()[0];
                    subResult = listGenericClass.newInstance();
                    listFieldName = fields[i].getName();
                    for (int j = 0, jj = pullParser.getAttributeCount(); j < jj; j++) {
                      setFieldValue(subResult, pullParser.getAttributeName(j), pullParser.getAttributeValue(j));
                    }
                    // Consecutive elements of one List field share a list; matching a different
                    // List field creates a new list and sets it on result.
                    if (subList == null || !fields[i].getName().equals(subListFieldName)) {
                      subList = new ArrayList();
                      subListFieldName = fields[i].getName();
                      fields[i].setAccessible(true);
                      fields[i].set(result, subList);
                    }
                  }
                } else {
                  // nextText consumes the text and the end tag, so the END_TAG case never sees
                  // scalar tags.
                  String value = pullParser.nextText();
                  if (subResult != null) {
                    setFieldValue(subResult, targetPath, value);
                  } else {
                    setFieldValue(result, targetPath, value);
                  }
                }
                break;
              }
            }
            break;
        case XmlPullParser.END_TAG:
          // An element ends only on the end tag whose name matches its List field, ignoring case.
          if (subResult != null && listFieldName.equalsIgnoreCase(pullParser.getName())) {
            subList.add(subResult);

            subResult = null;
            listFieldName = null;
          }
          break;
        default:
					break;
			}
			eventType = pullParser.next();
		}
		return result;
	}

	private static void setFieldValue(Object object, String targetName, String value) throws Exception {
		if (PatchProxy.isSupport(new Object[]{object, targetName, value}, null, changeQuickRedirect, 16435755)) {
			PatchProxy.accessDispatch(new Object[]{object, targetName, value}, null, changeQuickRedirect, 16435755);
			return;
		}
		Field[] fields = object.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			// There is no break, so every field whose name matches ignoring case is set.
			if (fields[i].getName().equalsIgnoreCase(targetName)) {
				fields[i].setAccessible(true);
				Class<?> fieldType = fields[i].getType();

				// Strings are parsed for the listed primitive types, and a malformed number throws
				// NumberFormatException; any other field type is set with the raw string.
				if (fieldType == String.class) {
					fields[i].set(object, value);
				} else if (fieldType == int.class) {
					fields[i].set(object, Integer.parseInt(value));
				} else if (fieldType == float.class) {
					fields[i].set(object, Float.parseFloat(value));
				} else if (fieldType == double.class) {
					fields[i].set(object, Double.parseDouble(value));
				} else if (fieldType == long.class) {
					fields[i].set(object, Long.parseLong(value));
				} else if (fieldType == short.class) {
					fields[i].set(object, Short.parseShort(value));
				} else if (fieldType == boolean.class) {
					fields[i].set(object, Boolean.parseBoolean(value));
				} else {
					fields[i].set(object, value);
				}
			}
		}
	}

	@Override
	public T convert(ResponseBody from) throws IOException {
    if (PatchProxy.isSupport(new Object[]{from}, this, changeQuickRedirect, 15881581)) {
      return (T) PatchProxy.accessDispatch(new Object[]{from}, this, changeQuickRedirect, 15881581);
    }

		try {
			T result = (T) XmlBodyConverter.parseXmlBody(from.source(), targetType);
			if (result == null) {
				throw new IllegalStateException("Could not deserialize body as " + targetType);
			}
			return result;
		} catch (RuntimeException | IOException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			// The source is closed whether parsing succeeded or threw; a failure while closing is
			// only printed.
			try {
				from.source().close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
