/*
 * Holds style elements in one list per category key and finds one by id. Each find method names
 * its category, fetches that list through getElementList, and scans it with findStyle.
 */
package app.watchface;

import android.util.Log;

import app.watchface.util.Strings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Looks up style elements by id.
 * Each category keeps its own list of style elements.
 */
public class ColorCatalog {
  public static final String TAG = "A";

  public StyleElement findDateColorable(String styleId) {
    final List<StyleElement> textElements = getElementList("date_colorable");
    return findStyle(textElements, styleId);
  }

  public StyleElement findDialColorable(String styleId) {
    final List<StyleElement> textElements = getElementList("dial_colorable");
    return findStyle(textElements, styleId);
  }

  public StyleElement findDialStyleable(String styleId) {
    final List<StyleElement> textElements = getElementList("dial_styleable");
    return findStyle(textElements, styleId);
  }

  public StyleElement findHandColorable(String styleId) {
    final List<StyleElement> textElements = getElementList("hand_colorable");
    return findStyle(textElements, styleId);
  }

  public StyleElement findIndexColorable(String styleId) {
    final List<StyleElement> textElements = getElementList("index_colorable");
    return findStyle(textElements, styleId);
  }

  public StyleElement findIndexStyleable(String styleId) {
    final List<StyleElement> textElements = getElementList("index_styleable");
    return findStyle(textElements, styleId);
  }

  public StyleElement findPopColorable(String styleId) {
    final List<StyleElement> textElements = getElementList("pop_colorable");
    return findStyle(textElements, styleId);
  }

  public StyleElement findTextColorable(String styleId) {
    final List<StyleElement> textElements = getElementList("text_colorable");
    return findStyle(textElements, styleId);
  }

  /**
   * Matches the id ignoring case and returns the first hit in list order. When none matches, it
   * logs the list and returns null, so callers must check for null.
   */
  public StyleElement findStyle(List<StyleElement> list, String styleId) {
    for (StyleElement element : list) {
      if (element.styleId.equalsIgnoreCase(styleId)) {
        return element;
      }
    }
    Log.e(TAG, "Style Element \"" + styleId + "\" not found in list: " + list);
    return null;
  }

  /**
   * Public so other code can fill the per-category lists that the find methods search.
   */
  public HashMap<String, ArrayList<StyleElement>> styleElements = new HashMap<>();

  /**
   * A key not yet in the map is first handed to Strings.putNewListForKey, and then the value read
   * from the map is returned. Code that adds elements must use the same key string the find
   * methods ask for, such as dial_colorable.
   */
  public ArrayList<StyleElement> getElementList(String prop) {
    if (!styleElements.containsKey(prop)) {
      Strings.putNewListForKey(styleElements, prop);
    }
    return styleElements.get(prop);
  }
}
