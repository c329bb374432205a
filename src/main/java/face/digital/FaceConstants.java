/*
 * Declares nothing but an empty public constructor.
 */
package face.digital;

public class FaceConstants
{
  public FaceConstants()
  {
  }
}
