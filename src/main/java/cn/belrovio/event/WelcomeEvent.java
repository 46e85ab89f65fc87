package cn.belrovio.event;

/**
 * Asks the main screen to go back to its first tab. It carries nothing.
 */
public class WelcomeEvent {
}
