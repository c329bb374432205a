/*
 * Lists 27 time zones, each tied to one representative city, declared in ascending offset order
 * from -11:00 to +12:00, so declaration order and ordinal follow the offset. Each constant carries
 * display text and a zone id string. getLabel builds a two-line label and toString a one-line
 * summary; nothing here converts or computes times.
 */
package app.fitness;

import app.watchface.util.Strings;

/**
 * Time zones, each with a representative city.
 */
public enum CityTimeZone {
    PPG("-11:00", "Pago Pago, American Samoa", "PPG", "Pacific/Samoa"),
    HON("-10:00", "Honolulu, USA", "HON", "Pacific/Honolulu"),
    ANC("-9:00", "Anchorage, USA", "ANC", "America/Anchorage"),
    LA("-8:00", "Los Angeles, USA", "LA", "America/Los_Angeles"),
    DEN("-7:00", "Denver, USA", "DEN", "America/Denver"),
    CHI("-6:00", "Chicago, USA", "CHI", "America/Chicago"),
    NYC("-5:00", "New York, USA", "NYC", "America/New_York"),
    PR("-4:00", "San Juan, Puerto Rico", "PR", "America/Puerto_Rico"),
    RIO("-3:00", "Rio de Janeiro, Brazil", "RIO", "America/Sao_Paulo"),
    PRA("-1:00", "Praia, Cape Verde", "PRA", "Atlantic/Cape_Verde"),
    LDN("0:00", "London, UK", "LON", "Europe/London"),
    PAR("+1:00", "Paris, France", "PAR", "Europe/Paris"),
    ATH("+2:00", "Athens, Greece", "ATH", "Europe/Athens"),
    MS("+3:00", "Moscow, Russia", "MS", "Europe/Moscow"),
    IRAN("+3:30", "Tehran, Iran", "IRAN", "Iran"),
    DUB("+4:00", "Dubai, United Arab Emirates", "DUB", "Asia/Dubai"),
    KBL("+4:30", "Kabul, Afghanistan", "KBL", "Asia/Kabul"),
    KHI("+5:00", "Karachi, Pakistan", "KHI", "Asia/Karachi"),
    ND("+5:30", "New Delhi, India", "ND", "Asia/Kolkata"),
    DHK("+6:00", "Dhaka, Bangladesh", "DHK", "Asia/Dhaka"),
    RGN("+6:30", "Rangoon, Burma", "RGN", "Asia/Rangoon"),
    BKK("+7:00", "Bangkok, Thailand", "BKK", "Asia/Bangkok"),
    HKG("+8:00", "Hong Kong, China", "HKG", "Hongkong"),
    TYO("+9:00", "Tokyo, Japan", "TYO", "Asia/Tokyo"),
    SYD("+10:00", "Sydney, Australia", "SYD", "Australia/Sydney"),
    NOU("+11:00", "Noum\u00e9a, New Caledonia", "NOU", "Pacific/Noumea"),
    AKL("+12:00", "Auckland, New Zealand", "AKL", "Pacific/Auckland");

    /**
     * Offset kept only as display text such as -9:00 or +5:30, with unpadded hours. It is a fixed
     * string and does not change with daylight saving.
     */
    public final String utcOffset;
    public final String cityName;
    public final String cityCode;
    /**
     * Zone id string, either in region form such as Asia/Kolkata or in short forms such as Iran
     * and Hongkong.
     */
    public final String zoneId;


    CityTimeZone(String utcOffset, String cityName, String cityCode, String zoneId) {
        this.utcOffset = utcOffset;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.zoneId = zoneId;
    }

    public String getLabel() {
        // Two lines: the GMT prefix with the offset, a newline, then the city name.
        return Strings.newStringBuilder("GMT ").append(utcOffset).append("\n").append(cityName).toString();
    }

    @Override
    public String toString() {
        // Uses cityCode rather than the constant name, so PAR gives "+1:00 PAR Paris, France" and
        // LDN gives "0:00 LON London, UK".
        return utcOffset + " " + cityCode + " " + cityName;

    }
}
