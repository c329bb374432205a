package app.text.render;

import android.content.Context;
import android.opengl.GLES20;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Populates an array with bitmap characters read from a .fnt file.
 */
public class BitmapFont {

  /**
   * Information for each character.
   */
  public CharInfo[] chars;

  /**
   * distance from row to row.
   */
  public int lineHeight;

  /**
   * from top of character to base.
   */
  public int base;

  /**
   * texture for the character page.
   */
  public Texture pageTexture;

  /**
   * Storage for kerning values.
   */
  public int[][] kerning;

  /**
   * The activity containing the font.
   */
  public Context context;

  /**
   * Constructor, initializes objects for use in other classes.
   *
   * @param texturePage the PNG or WebP file containing the bitmap font image
   * @param descriptionFile the font description file
   * @param context the activity calling the constructor
   */
  public BitmapFont(String texturePage, String descriptionFile, Context context) {
    // Save the context
    this.context = context;

    // Accept only the correct file types
    if (!descriptionFile.contains(".fnt")) {
      // The check is a substring match, so any name containing ".fnt" passes.
      throw new IllegalStateException();
    } else if (!(texturePage.contains(".png") || texturePage.contains(".webp"))) {
      throw new IllegalStateException();
    }

    // Parse the texture
    pageTexture = TextureManager.getInstance().loadTexture(texturePage, GLES20.GL_CLAMP_TO_EDGE);

    // Temporary needed objects
    Scanner scan = null;
    String line = "";
    Matcher m;
    Pattern p;

    try {
      // First pass: reads to the line before the kerning section to take the array size from it.
      scan = new Scanner(this.context.getAssets().open(descriptionFile));

      // Skip the first four tokens
      String img, count = "";
      for (int i = 0; i < 4; i++) {
        scan.next();
      }

      // Now at line for characters, save old lines to determine the size
      // of the
      // array before populating
      while (scan.hasNextLine()) {
        line = scan.nextLine();

        if (line.contains("kerning") || line.contains("kernings")) {
          break;
        }
        // Save old line
        count = line;
      }

      // Stores the length of the chars array
      int length = 0;

      // Regular expression to match numbers only. Find number in old line
      p = Pattern.compile("[0-9]+");
      m = p.matcher(count);
      m.find();

      // The first number of the last character line is taken as the highest id; one is added so
      // that id can be an index.
      length = Integer.parseInt(m.group(0));
      length += 1;

      // Reopen the description file and read it from the start
      scan = new Scanner(this.context.getAssets().open(descriptionFile));

      // The first line of the file contains font information
      img = scan.nextLine();
      System.out.println(img);
      // The first quoted value on the info line is the font name.
      p = Pattern.compile("\".+?\"");
      m = p.matcher(img);

      // Get font name
      m.find();
      String name = m.group(0);

      // Remove all double quotes
      name = name.replace("\"", "");

      p = Pattern.compile("[0-9]+");
      m = p.matcher(img);

      // Get the font size
      m.find();
      int size = Integer.parseInt(m.group(0));

      img = scan.nextLine();
      p = Pattern.compile("[0-9]+");
      m = p.matcher(img);

      // Get the line height
      m.find();
      // The first two numbers on the common line are taken as lineHeight and base.
      this.lineHeight = Integer.parseInt(m.group(0));

      m.find();
      this.base = Integer.parseInt(m.group(0));

      img = scan.nextLine();

      // Read the number of character lines
      img = scan.nextLine();
      String[] pageInt = img.split("=");
      // The number after '=' on the chars line is the number of character lines that follow.
      int image = Integer.parseInt(pageInt[1]);

      // Populate the characters array
      this.chars = new CharInfo[length];

      // Regular Expression to find integers, dashes allowed for negative
      // numbers
      p = Pattern.compile("-?[0-9]+");

      // Create the kerning array
      this.kerning = new int[length][length];

      // Stores the current line of the description file
      int curLine = 0;

      // The loop that fills our array
      while (scan.hasNextLine()) {
        img = scan.nextLine();
        m = p.matcher(img);

        // The line at index equal to the character count is the kernings header, and the line
        // after it is also skipped.
        if (curLine == image) {
          if (scan.hasNextLine()) {
            scan.nextLine();
          }
        } else if (curLine < image) {
          String[] intMatches = new String[10];

          // Read the ten int properties
          for (int i = 0; i < 10; i++) {
            m.find();
            intMatches[i] = m.group(0);
          }

          // Populate a new font character
          CharInfo fontChar = new CharInfo(intMatches);

          // the id property is used as the character value
          this.chars[fontChar.id] = fontChar;
        } else {
          // Read the kerning pair and its amount
          m.find();
          int first = Integer.parseInt(m.group(0));
          m.find();
          int second = Integer.parseInt(m.group(0));
          m.find();
          int amount = Integer.parseInt(m.group(0));
          this.kerning[first][second] = amount;
        }

        curLine++;
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
