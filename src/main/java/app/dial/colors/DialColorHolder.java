package app.dial.colors;

/**
 * Has no fields or methods, so its instances hold no state.
 */
public class DialColorHolder
{
}
