package cn.belrovio.event;

import cn.leancloud.chatkit.utils.event.MapCardEvent;
import cn.leancloud.chatkit.utils.event.SquareEvent;
import cn.leancloud.chatkit.utils.event.VoicePlayEvent;
import cn.leancloud.chatkit.utils.event.map.AccidentEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the app's events on the default EventBus, which delivers each to the subscribers of the
 * event's class.
 */
public class EventUtils {
    public static String TAG = "EventUtils";

    /**
     * Download progress of the app update, in percent.
     */
    public static void refresUpdate(int radio) {
        EventBus.getDefault().post(new UpdateEvent(radio));
    }

    /**
     * Back to the welcome (main) tab.
     */
    public static void refresWelcome() {
        EventBus.getDefault().post(new WelcomeEvent());
    }

    /**
     * The map card at position changed (e.g. a meeting was started from it).
     */
    public static void refreshMapEvent(int position) {
        EventBus.getDefault().post(new MapCardEvent(position));
    }

    /**
     * The user's accident (meeting) card changed, so the map reloads it.
     */
    public static void refreshAccidentEvent() {
        EventBus.getDefault().post(new AccidentEvent());
    }

    /**
     * A card was published, so the square reloads its first page.
     */
    public static void refreshSquareEvent() {
        EventBus.getDefault().post(new SquareEvent());
    }

    /**
     * The voice card at position started (isPlay true) or stopped playing.
     */
    public static void refreshVoicePlayEvent(boolean isPlay, int position) {
        EventBus.getDefault().post(new VoicePlayEvent(isPlay, position));
    }
}
