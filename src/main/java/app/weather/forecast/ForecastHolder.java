package app.weather.forecast;

import b.e.c.b.r;
import b.e.c.p;
import b.e.c.q;

public class ForecastHolder {

    public static ForecastHolder instance;

    public p client;

    public ForecastHolder() {
        q builder = new q();
        // The settings are changed on a clone and then assigned back before the client is built.
        r settings = builder.a.clone();
        settings.e = true;
        builder.a = settings;
        client = builder.a();
    }
}
