package app.cards;

/**
 * State that the card-making screens share.
 */
public class CardApplication {
    /** The message picked in MessageContentActivity, or null for the event's template. */
    public static String pickedMessage;
    /** The event's messages, listed by MessageContentActivity. */
    public static String[] eventMessages;
    /** The card style picked, 1 to 36. */
    public static int selectedPosition;
    /** 0 makes CardDetailActivity restore the fields kept by Edit, 1 starts it empty. */
    public static int detailsMode;
}
