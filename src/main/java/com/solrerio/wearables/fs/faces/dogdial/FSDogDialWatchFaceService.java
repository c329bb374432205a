/*
 * Runs the dog-dial face: the engine installs the DogDial singleton as renderer, feeds it
 * temperature, weather type and sun times from weather updates, and turns taps into screen
 * changes. DogDial's screenType, showDate, background and ambientMode2 are shared state changed
 * from taps, ambient changes and weather-listening changes. Entering ambient mode or stopping
 * weather listening returns the dial to the Default screen with the date hidden and the background
 * reset. One complication slot is registered with RectFactory's step component as default and is
 * then disabled.
 */
package com.solrerio.wearables.fs.faces.dogdial;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.dial.dog.DogDial;
import app.text.render.RenderDefaults;
import app.watchface.WatchFaceService2;
import app.complication.ComplicationList;
import app.complication.RectFactory;

import com.solrerio.common.data.WeatherData;

public class FSDogDialWatchFaceService extends WatchFaceService2 {

    @Override
    public FSDogDialWatchFaceEngine onCreateEngine() {
        return new FSDogDialWatchFaceEngine();
    }

    private class FSDogDialWatchFaceEngine extends WatchFaceService2.Engine {

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            glRenderer = DogDial.getInstance();
            setWatchFaceStyle(new WatchFaceStyle.Builder(FSDogDialWatchFaceService.this)
                    .setStatusBarGravity(Gravity.TOP)
                    .setAcceptsTapEvents(true)
                    .build());
            setFrameRate(20);
            // The ready flag is raised only after the renderer and style are set.
            DogDial.getInstance().ready.set(true);
        }

        @Override
        public void updateWeatherListening(boolean active) {
            super.updateWeatherListening(active);
            DogDial dial = DogDial.getInstance();
            // refreshState runs on every change. Only turning listening off also forces the
            // Default screen, resets the background and hides the date, the same reset that
            // entering ambient mode does.
            dial.refreshState();
            if (!active) {
                dial.screenType = DogDial.ScreenType.Default;
                dial.background.reset();
                dial.showDate = false;
            }
        }

        @Override
        public void onWeatherUpdated(WeatherData weatherData) {
            // A null update returns early and leaves all earlier weather values on the dial.
            if (weatherData == null) {
                return;
            }
            DogDial dial = ((DogDial) glRenderer);
            dial.setTemperature(weatherData.temp);

            DogDial.WeatherType weatherType;
            // Weather codes are matched by their position in the code enum
            switch (weatherData.weatherCode.ordinal()) {
                // Ordinals 3, 6, 7, 9, 15 and 16 give Clouds; 1, 4 and 17 give Rain; 0, 2, 5 and
                // 12 give Snow; 23 alone gives Storm; any other ordinal gives Sun. Reordering the
                // code enum therefore remaps these.
                case 3:
                case 6:
                case 7:
                case 9:
                case 15:
                case 16:
                    weatherType = DogDial.WeatherType.Clouds;
                    break;
                case 1:
                case 4:
                case 17:
                    weatherType = DogDial.WeatherType.Rain;
                    break;
                case 0:
                case 2:
                case 5:
                case 12:
                    weatherType = DogDial.WeatherType.Snow;
                    break;
                case 23:
                    weatherType = DogDial.WeatherType.Storm;
                    break;
                default:
                    weatherType = DogDial.WeatherType.Sun;
                    break;
            }
            dial.weatherType = weatherType;
            WeatherData.TemperatureUnit unit = weatherData.unit;
            // Sun times are stored, and timesSet raised, only when both times are positive;
            // otherwise earlier times stay.
            if (weatherData.sunriseTime > 0 && weatherData.sunsetTime > 0) {
                // Unused debug values
                String tag = DogDial.TAG;
                String sunriseMessage = "sunriseEpochTime: " + weatherData.sunriseTime;
                String sunsetTag = DogDial.TAG;
                String sunsetMessage = "sunsetEpochTime: " + weatherData.sunsetTime;
                if (weatherData.sunriseTime == 0L && weatherData.sunsetTime == 0L) {
                    dial.resetSunTimes();
                } else {
                    dial.sunriseTime.setTimeInMillis(weatherData.sunriseTime);
                    dial.sunsetTime.setTimeInMillis(weatherData.sunsetTime);
                }
                dial.timesSet = true;
            }
        }

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            switch (tapType) {
                // Touch and cancel events are swallowed. Only completed taps are handled here, and
                // every other tap type goes to the superclass.
                case TAP_TYPE_TOUCH:
                    break;
                case TAP_TYPE_TOUCH_CANCEL:
                    break;
                case TAP_TYPE_TAP:
                    // Both pixel coordinates are divided by RenderDefaults.fontScaleX before being
                    // compared with the fractional centres below. The two side targets, at x 0.078
                    // and 0.923, share y 0.53 and size 0.141.
                    final float fx = x / RenderDefaults.fontScaleX;
                    final float fy = y / RenderDefaults.fontScaleX;
                    final float size = 0.14100000262260437F;
                    if (isInsideCircle(0.078f, 0.53f, size, fx, fy)) {
                        DogDial dial = DogDial.getInstance();
                        // The left target steps back through ScreenType.ALL, and going below
                        // Default's ordinal wraps to Step, so one tap from Default lands on Step.
                        int idx = dial.screenType.ordinal() - 1;
                        if (idx < DogDial.ScreenType.Default.ordinal()) {
                            idx = DogDial.ScreenType.Step.ordinal();
                        }
                        dial.screenType = DogDial.ScreenType.ALL[idx];
                        // Arriving at Default clears the date and resets the background, the same
                        // reset used for ambient mode.
                        if (dial.screenType == DogDial.ScreenType.Default) {
                            dial.showDate = false;
                            dial.background.reset();
                        }
                    } else if (isInsideCircle(0.923F, 0.53f, size, fx, fy)) {
                        DogDial dial = DogDial.getInstance();
                        // The right target steps forward, and passing Step wraps to Default.
                        int idx = dial.screenType.ordinal() + 1;
                        if (idx > DogDial.ScreenType.Step.ordinal()) {
                            idx = DogDial.ScreenType.Default.ordinal();
                        }
                        dial.screenType = DogDial.ScreenType.ALL[idx];
                        if (dial.screenType == DogDial.ScreenType.Default) {
                            dial.showDate = false;
                            dial.background.reset();
                        }
                    } else {
                        // Taps elsewhere toggle the date on the Default screen or ambientMode2 on
                        // the Weather screen, and do nothing on any other screen.
                        DogDial dial = DogDial.getInstance();
                        if (dial.screenType == DogDial.ScreenType.Default) {
                            dial.showDate = !dial.showDate;
                        }
                        if (dial.screenType == DogDial.ScreenType.Weather) {
                            dial.ambientMode2 = !dial.ambientMode2;
                        }
                    }
                    break;
                default:
                    super.onTapCommand(tapType, x, y, eventTime);
                    break;
            }
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public void onAppContextPrepared(Context context) {
            // Slot 8 is the only slot; it accepts just type 3 and defaults to RectFactory's step
            // component.
            final RectF tap2 = RectFactory.createRect(0.22136565F, 0.66079295F, 0.13215859F, 0.13215859F);
            ComplicationList list = new ComplicationList(context, this);
            list.addComplication(8, new int[]{3}, tap2);
            list.setDefaultProvider(8, RectFactory.getStepComponent(context), 3);
            list.build();
            complicationRepository = list;
        }

        @Override
        public void onAppContextAttached(Context context) {
            // Disabling the slot here needs onAppContextPrepared to have stored the built list
            // first.
            complicationRepository.getComplication(8).enabled = false;
        }

        @Override
        public boolean needsLocationPermission() {
            return true;
        }

        @Override
        public void onAmbientModeChanged(boolean inMode) {
            super.onAmbientModeChanged(inMode);
            DogDial dial = DogDial.getInstance();
            dial.refreshState();
            if (inMode) {
                // Entering ambient mode returns the dial to the Default screen, resets the
                // background and hides the date; refreshState runs in both directions.
                dial.screenType = DogDial.ScreenType.Default;
                dial.background.reset();
                dial.showDate = false;
            }
        }
    }
}
