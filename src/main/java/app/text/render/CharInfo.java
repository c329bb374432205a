/*
 * Holds the ten integer fields of one bitmap-font glyph, parsed from numeric strings in a fixed
 * order: id, x, y, width, height, xoffset, yoffset, xadvance, page, chnl.
 */
package app.text.render;

import app.watchface.util.Strings;

/**
 * Holds information about a character from a bitmap font.
 */
public class CharInfo
{
  public int id;
  public int x;
  public int y;
  public int width;
  public int height;
  public int xoffset;
  public int yoffset;
  public int xadvance;
  public int page;
  public int chnl;

  /**
   * Constructor.
   * 
   * @param intArr - array of numeric strings corresponding to relevant info about a particular
   *          character
   */
  public CharInfo(String[] intArr)
  {
    // Every entry is parsed, so a non-numeric string throws NumberFormatException. Fewer than ten
    // entries makes the assignments below throw ArrayIndexOutOfBoundsException, and entries past
    // the tenth are ignored.
    int[] ints = new int[intArr.length];
    for (int i = 0; i < intArr.length; i++)
    {
      ints[i] = Integer.parseInt(intArr[i]);
    }

    this.id = ints[0];
    this.x = ints[1];
    this.y = ints[2];
    this.width = ints[3];
    this.height = ints[4];
    this.xoffset = ints[5];
    this.yoffset = ints[6];
    this.xadvance = ints[7];
    this.page = ints[8];
    this.chnl = ints[9];
  }
  
  @Override
  public String toString() {
    // Gives a single line of name and value pairs in field order, ending with a space.
    return Strings.newStringBuilder("id: ").append(id)
                 .append(" x: ").append(x)
                 .append(" y: ").append(y)
                 .append(" width: ").append(width)
                 .append(" height: ").append(height)
                 .append(" xoffset: ").append(xoffset)
                 .append(" yoffset: ").append(yoffset)
                 .append(" xadvance: ").append(xadvance)
                 .append(" page: ").append(page)
                 .append(" chnl: ").append(chnl)
                 .append(" ").toString();
  }
}
