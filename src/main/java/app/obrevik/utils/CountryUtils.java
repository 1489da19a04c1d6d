/*
 * Finds a two-letter country code for the device and turns country codes into flag drawable
 * resource IDs. A static table, filled when the class is first initialized, maps time zone IDs to
 * uppercase two-letter codes, and getCountryCodeForTimeZone reads it. getDeviceCountryCode asks
 * the platform telephony service for the current network's country instead. getFlagImage switches
 * on a two-letter or three-digit string to pick a drawable and falls back to a placeholder. The
 * methods share no state except the table, and they can be called in any order because the JVM
 * finishes class initialization before any static method body runs.
 */
package app.obrevik.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.obrevik.vpn.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A holder for static helpers only: it has no instance fields. No constructor is declared, so Java
 * supplies a default public one, but an instance would carry nothing of its own. Every method
 * reads either the shared static table, the Context passed in, or its own argument.
 */
public class CountryUtils {

    /**
     * A lookup from exact time zone ID strings in Area/Location form (sometimes
     * Area/Region/Location) to uppercase two-letter codes. It is many-to-one: several zones can
     * share one code, so the code for a zone can be found but not the single zone for a code. The
     * field is public, static, final and mutable. Final fixes only the reference, so any class can
     * still call put or remove and change what getCountryCodeForTimeZone returns. A second put on
     * an existing key replaces the earlier value, so the last write for a key wins.
     */
    public static final Map<String, String> timeZoneToCountryCode = new HashMap<>();

    static {
        // Static initializers run in textual order, so the field initializer above has already
        // created the empty HashMap when this block starts filling it. Moving this block above the
        // field declaration would not compile, because using the field by simple name before its
        // declaration is an illegal forward reference. The Africa entries come first. Their
        // insertion order has no effect on lookups, because HashMap ignores the order of puts.
        timeZoneToCountryCode.put("Africa/Abidjan", "CI"); // Côte d'Ivoire
        timeZoneToCountryCode.put("Africa/Accra", "GH"); // Ghana
        timeZoneToCountryCode.put("Africa/Addis_Ababa", "ET"); // Ethiopia
        timeZoneToCountryCode.put("Africa/Algiers", "DZ"); // Algeria
        timeZoneToCountryCode.put("Africa/Asmara", "ER"); // Eritrea
        timeZoneToCountryCode.put("Africa/Bamako", "ML"); // Mali
        timeZoneToCountryCode.put("Africa/Bangui", "CF"); // Central African Republic
        timeZoneToCountryCode.put("Africa/Banjul", "GM"); // Gambia
        timeZoneToCountryCode.put("Africa/Bissau", "GW"); // Guinea-Bissau
        timeZoneToCountryCode.put("Africa/Blantyre", "MW"); // Malawi
        timeZoneToCountryCode.put("Africa/Brazzaville", "CG"); // Republic of the Congo
        timeZoneToCountryCode.put("Africa/Bujumbura", "BI"); // Burundi
        timeZoneToCountryCode.put("Africa/Cairo", "EG"); // Egypt
        timeZoneToCountryCode.put("Africa/Casablanca", "MA"); // Morocco
        timeZoneToCountryCode.put("Africa/Ceuta", "ES"); // Spain (Ceuta is a Spanish city in North Africa)
        timeZoneToCountryCode.put("Africa/Conakry", "GN"); // Guinea
        timeZoneToCountryCode.put("Africa/Dakar", "SN"); // Senegal
        timeZoneToCountryCode.put("Africa/Dar_es_Salaam", "TZ"); // Tanzania
        timeZoneToCountryCode.put("Africa/Djibouti", "DJ"); // Djibouti
        timeZoneToCountryCode.put("Africa/Douala", "CM"); // Cameroon
        timeZoneToCountryCode.put("Africa/El_Aaiun", "EH"); // Western Sahara (disputed territory)
        timeZoneToCountryCode.put("Africa/Freetown", "SL"); // Sierra Leone
        timeZoneToCountryCode.put("Africa/Gaborone", "BW"); // Botswana
        timeZoneToCountryCode.put("Africa/Harare", "ZW"); // Zimbabwe
        timeZoneToCountryCode.put("Africa/Johannesburg", "ZA"); // South Africa
        timeZoneToCountryCode.put("Africa/Juba", "SS"); // South Sudan
        timeZoneToCountryCode.put("Africa/Kampala", "UG"); // Uganda
        timeZoneToCountryCode.put("Africa/Khartoum", "SD"); // Sudan
        timeZoneToCountryCode.put("Africa/Kigali", "RW"); // Rwanda
        timeZoneToCountryCode.put("Africa/Kinshasa", "CD"); // Democratic Republic of the Congo
        timeZoneToCountryCode.put("Africa/Lagos", "NG"); // Nigeria
        timeZoneToCountryCode.put("Africa/Libreville", "GA"); // Gabon
        timeZoneToCountryCode.put("Africa/Lome", "TG"); // Togo
        timeZoneToCountryCode.put("Africa/Luanda", "AO"); // Angola
        // This entry and the Africa/Kinshasa entry both yield "CD", so a lookup for either zone
        // returns the same code. Code that groups users by the returned value treats the two zones
        // as one country.
        timeZoneToCountryCode.put("Africa/Lubumbashi", "CD"); // Democratic Republic of the Congo
        timeZoneToCountryCode.put("Africa/Lusaka", "ZM"); // Zambia
        timeZoneToCountryCode.put("Africa/Malabo", "GQ"); // Equatorial Guinea
        timeZoneToCountryCode.put("Africa/Maputo", "MZ"); // Mozambique
        timeZoneToCountryCode.put("Africa/Maseru", "LS"); // Lesotho
        timeZoneToCountryCode.put("Africa/Mbabane", "SZ"); // Eswatini (formerly Swaziland)
        timeZoneToCountryCode.put("Africa/Mogadishu", "SO"); // Somalia
        timeZoneToCountryCode.put("Africa/Monrovia", "LR"); // Liberia
        timeZoneToCountryCode.put("Africa/Nairobi", "KE"); // Kenya
        timeZoneToCountryCode.put("Africa/Ndjamena", "TD"); // Chad
        timeZoneToCountryCode.put("Africa/Niamey", "NE"); // Niger
        timeZoneToCountryCode.put("Africa/Nouakchott", "MR"); // Mauritania
        timeZoneToCountryCode.put("Africa/Ouagadougou", "BF"); // Burkina Faso
        timeZoneToCountryCode.put("Africa/Porto-Novo", "BJ"); // Benin
        timeZoneToCountryCode.put("Africa/Sao_Tome", "ST"); // São Tomé and Príncipe
        timeZoneToCountryCode.put("Africa/Tripoli", "LY"); // Libya
        timeZoneToCountryCode.put("Africa/Tunis", "TN"); // Tunisia
        timeZoneToCountryCode.put("Africa/Windhoek", "NA"); // Namibia
        // The America section holds the largest share of many-to-one values. Alaska,
        // Hawaii-adjacent and mainland zones all yield "US", and many Canadian, Brazilian and
        // Mexican zones yield "CA", "BR" and "MX". For example, both "America/Adak" and
        // "America/New_York" give "US", so the returned code says nothing about which part of the
        // country the device is set to.
        timeZoneToCountryCode.put("America/Adak", "US"); // United States (Alaska)
        timeZoneToCountryCode.put("America/Anchorage", "US"); // United States (Alaska)
        timeZoneToCountryCode.put("America/Anguilla", "AI"); // Anguilla (British Overseas Territory)
        timeZoneToCountryCode.put("America/Antigua", "AG"); // Antigua and Barbuda
        timeZoneToCountryCode.put("America/Araguaina", "BR"); // Brazil
        // Some keys have three segments, and the whole string must match.
        // "America/Argentina/Cordoba" returns "AR", but "America/Cordoba" or "Argentina/Cordoba"
        // is not a key, so getCountryCodeForTimeZone returns the empty string for those.
        timeZoneToCountryCode.put("America/Argentina/Buenos_Aires", "AR"); // Argentina
        timeZoneToCountryCode.put("America/Argentina/Catamarca", "AR"); // Argentina
        timeZoneToCountryCode.put("America/Argentina/Cordoba", "AR"); // Argentina
        timeZoneToCountryCode.put("America/Argentina/Jujuy", "AR"); // Argentina
        timeZoneToCountryCode.put("America/Argentina/La_Rioja", "AR"); // Argentina
        timeZoneToCountryCode.put("America/Argentina/Mendoza", "AR"); // Argentina
        timeZoneToCountryCode.put("America/Argentina/Rio_Gallegos", "AR"); // Argentina
        timeZoneToCountryCode.put("America/Argentina/Salta", "AR"); // Argentina
        timeZoneToCountryCode.put("America/Argentina/San_Juan", "AR"); // Argentina
        timeZoneToCountryCode.put("America/Argentina/San_Luis", "AR"); // Argentina
        timeZoneToCountryCode.put("America/Argentina/Tucuman", "AR"); // Argentina
        timeZoneToCountryCode.put("America/Argentina/Ushuaia", "AR"); // Argentina
        timeZoneToCountryCode.put("America/Aruba", "AW"); // Aruba
        timeZoneToCountryCode.put("America/Asuncion", "PY"); // Paraguay
        timeZoneToCountryCode.put("America/Atikokan", "CA"); // Canada
        timeZoneToCountryCode.put("America/Bahia", "BR"); // Brazil
        timeZoneToCountryCode.put("America/Bahia_Banderas", "MX"); // Mexico
        timeZoneToCountryCode.put("America/Barbados", "BB"); // Barbados
        timeZoneToCountryCode.put("America/Belem", "BR"); // Brazil
        timeZoneToCountryCode.put("America/Belize", "BZ"); // Belize
        timeZoneToCountryCode.put("America/Blanc-Sablon", "CA"); // Canada
        timeZoneToCountryCode.put("America/Boa_Vista", "BR"); // Brazil
        timeZoneToCountryCode.put("America/Bogota", "CO"); // Colombia
        timeZoneToCountryCode.put("America/Boise", "US"); // United States
        timeZoneToCountryCode.put("America/Cambridge_Bay", "CA"); // Canada
        timeZoneToCountryCode.put("America/Campo_Grande", "BR"); // Brazil
        timeZoneToCountryCode.put("America/Cancun", "MX"); // Mexico
        timeZoneToCountryCode.put("America/Caracas", "VE"); // Venezuela
        timeZoneToCountryCode.put("America/Cayenne", "GF"); // French Guiana
        timeZoneToCountryCode.put("America/Cayman", "KY"); // Cayman Islands (British Overseas Territory)
        timeZoneToCountryCode.put("America/Chicago", "US"); // United States
        timeZoneToCountryCode.put("America/Chihuahua", "MX"); // Mexico
        timeZoneToCountryCode.put("America/Ciudad_Juarez", "MX"); // Mexico
        timeZoneToCountryCode.put("America/Costa_Rica", "CR"); // Costa Rica
        timeZoneToCountryCode.put("America/Creston", "CA"); // Canada
        timeZoneToCountryCode.put("America/Cuiaba", "BR"); // Brazil
        timeZoneToCountryCode.put("America/Curacao", "CW"); // Curaçao (semi-autonomous country within the Kingdom of the Netherlands)
        timeZoneToCountryCode.put("America/Danmarkshavn", "GL"); // Greenland
        timeZoneToCountryCode.put("America/Dawson", "CA"); // Canada
        timeZoneToCountryCode.put("America/Dawson_Creek", "CA"); // Canada
        timeZoneToCountryCode.put("America/Denver", "US"); // United States
        timeZoneToCountryCode.put("America/Detroit", "US"); // United States
        timeZoneToCountryCode.put("America/Dominica", "DM"); // Dominica
        timeZoneToCountryCode.put("America/Edmonton", "CA"); // Canada
        timeZoneToCountryCode.put("America/Eirunepe", "BR"); // Brazil
        timeZoneToCountryCode.put("America/El_Salvador", "SV"); // El Salvador
        timeZoneToCountryCode.put("America/Fort_Nelson", "CA"); // Canada
        timeZoneToCountryCode.put("America/Fortaleza", "BR"); // Brazil
        timeZoneToCountryCode.put("America/Glace_Bay", "CA"); // Canada
        timeZoneToCountryCode.put("America/Goose_Bay", "CA"); // Canada
        timeZoneToCountryCode.put("America/Grand_Turk", "TC"); // Turks and Caicos Islands (British Overseas Territory)
        timeZoneToCountryCode.put("America/Grenada", "GD"); // Grenada
        timeZoneToCountryCode.put("America/Guadeloupe", "GP"); // Guadeloupe (French overseas department)
        timeZoneToCountryCode.put("America/Guatemala", "GT"); // Guatemala
        timeZoneToCountryCode.put("America/Guayaquil", "EC"); // Ecuador
        timeZoneToCountryCode.put("America/Guyana", "GY"); // Guyana
        timeZoneToCountryCode.put("America/Halifax", "CA"); // Canada
        timeZoneToCountryCode.put("America/Havana", "CU"); // Cuba
        timeZoneToCountryCode.put("America/Hermosillo", "MX"); // Mexico
        // The eight Indiana keys and the two Kentucky keys below are nested IDs like the Argentina
        // ones. Each is listed in full and gives "US", and a lookup with only the last segment,
        // such as "Indianapolis", finds nothing.
        timeZoneToCountryCode.put("America/Indiana/Indianapolis", "US"); // United States
        timeZoneToCountryCode.put("America/Indiana/Knox", "US"); // United States
        timeZoneToCountryCode.put("America/Indiana/Marengo", "US"); // United States
        timeZoneToCountryCode.put("America/Indiana/Petersburg", "US"); // United States
        timeZoneToCountryCode.put("America/Indiana/Tell_City", "US"); // United States
        timeZoneToCountryCode.put("America/Indiana/Vevay", "US"); // United States
        timeZoneToCountryCode.put("America/Indiana/Vincennes", "US"); // United States
        timeZoneToCountryCode.put("America/Indiana/Winamac", "US"); // United States
        timeZoneToCountryCode.put("America/Inuvik", "CA"); // Canada
        timeZoneToCountryCode.put("America/Iqaluit", "CA"); // Canada
        timeZoneToCountryCode.put("America/Jamaica", "JM"); // Jamaica
        timeZoneToCountryCode.put("America/Juneau", "US"); // United States (Alaska)
        timeZoneToCountryCode.put("America/Kentucky/Louisville", "US"); // United States
        timeZoneToCountryCode.put("America/Kentucky/Monticello", "US"); // United States
        timeZoneToCountryCode.put("America/Kralendijk", "BQ"); // Bonaire (Caribbean Netherlands)
        timeZoneToCountryCode.put("America/La_Paz", "BO"); // Bolivia
        timeZoneToCountryCode.put("America/Lima", "PE"); // Peru
        timeZoneToCountryCode.put("America/Los_Angeles", "US"); // United States
        timeZoneToCountryCode.put("America/Lower_Princes", "SX"); // Sint Maarten (Dutch part of Saint Martin island)
        timeZoneToCountryCode.put("America/Maceio", "BR"); // Brazil
        timeZoneToCountryCode.put("America/Managua", "NI"); // Nicaragua
        timeZoneToCountryCode.put("America/Manaus", "BR"); // Brazil
        timeZoneToCountryCode.put("America/Marigot", "MF"); // Saint Martin (French part of Saint Martin island)
        timeZoneToCountryCode.put("America/Martinique", "MQ"); // Martinique (French overseas department)
        timeZoneToCountryCode.put("America/Matamoros", "MX"); // Mexico
        timeZoneToCountryCode.put("America/Mazatlan", "MX"); // Mexico
        timeZoneToCountryCode.put("America/Menominee", "US"); // United States
        timeZoneToCountryCode.put("America/Merida", "MX"); // Mexico
        timeZoneToCountryCode.put("America/Metlakatla", "US"); // United States (Alaska)
        timeZoneToCountryCode.put("America/Mexico_City", "MX"); // Mexico
        timeZoneToCountryCode.put("America/Miquelon", "PM"); // Saint Pierre and Miquelon (French overseas collectivity)
        timeZoneToCountryCode.put("America/Moncton", "CA"); // Canada
        timeZoneToCountryCode.put("America/Monterrey", "MX"); // Mexico
        timeZoneToCountryCode.put("America/Montevideo", "UY"); // Uruguay
        timeZoneToCountryCode.put("America/Montserrat", "MS"); // Montserrat (British Overseas Territory)
        timeZoneToCountryCode.put("America/Nassau", "BS"); // Bahamas
        timeZoneToCountryCode.put("America/New_York", "US"); // United States
        timeZoneToCountryCode.put("America/Nome", "US"); // United States (Alaska)
        timeZoneToCountryCode.put("America/Noronha", "BR"); // Brazil
        timeZoneToCountryCode.put("America/North_Dakota/Beulah", "US"); // United States
        timeZoneToCountryCode.put("America/North_Dakota/Center", "US"); // United States
        timeZoneToCountryCode.put("America/North_Dakota/New_Salem", "US"); // United States
        timeZoneToCountryCode.put("America/Nuuk", "GL"); // Greenland
        timeZoneToCountryCode.put("America/Ojinaga", "MX"); // Mexico
        timeZoneToCountryCode.put("America/Panama", "PA"); // Panama
        timeZoneToCountryCode.put("America/Paramaribo", "SR"); // Suriname
        timeZoneToCountryCode.put("America/Phoenix", "US"); // United States
        timeZoneToCountryCode.put("America/Port-au-Prince", "HT"); // Haiti
        timeZoneToCountryCode.put("America/Port_of_Spain", "TT"); // Trinidad and Tobago
        timeZoneToCountryCode.put("America/Porto_Velho", "BR"); // Brazil
        // Territories are stored with their own two-letter code, not the code of the country they
        // belong to. "America/Puerto_Rico" returns "PR" and "America/St_Thomas" returns "VI". A
        // caller that checks the result against "US" does not match a device set to those zones.
        timeZoneToCountryCode.put("America/Puerto_Rico", "PR"); // Puerto Rico (unincorporated territory of the United States)
        timeZoneToCountryCode.put("America/Punta_Arenas", "CL"); // Chile
        timeZoneToCountryCode.put("America/Rankin_Inlet", "CA"); // Canada
        timeZoneToCountryCode.put("America/Recife", "BR"); // Brazil
        timeZoneToCountryCode.put("America/Regina", "CA"); // Canada
        timeZoneToCountryCode.put("America/Resolute", "CA"); // Canada
        timeZoneToCountryCode.put("America/Rio_Branco", "BR"); // Brazil
        timeZoneToCountryCode.put("America/Santarem", "BR"); // Brazil
        timeZoneToCountryCode.put("America/Santiago", "CL"); // Chile
        timeZoneToCountryCode.put("America/Santo_Domingo", "DO"); // Dominican Republic
        timeZoneToCountryCode.put("America/Sao_Paulo", "BR"); // Brazil
        timeZoneToCountryCode.put("America/Scoresbysund", "GL"); // Greenland
        timeZoneToCountryCode.put("America/Sitka", "US"); // United States (Alaska)
        timeZoneToCountryCode.put("America/St_Barthelemy", "BL"); // Saint Barthélemy (French overseas collectivity)
        timeZoneToCountryCode.put("America/St_Johns", "CA"); // Canada
        timeZoneToCountryCode.put("America/St_Kitts", "KN"); // Saint Kitts and Nevis
        timeZoneToCountryCode.put("America/St_Lucia", "LC"); // Saint Lucia
        timeZoneToCountryCode.put("America/St_Thomas", "VI"); // United States Virgin Islands
        timeZoneToCountryCode.put("America/St_Vincent", "VC"); // Saint Vincent and the Grenadines
        timeZoneToCountryCode.put("America/Swift_Current", "CA"); // Canada
        timeZoneToCountryCode.put("America/Tegucigalpa", "HN"); // Honduras
        timeZoneToCountryCode.put("America/Thule", "GL"); // Greenland
        timeZoneToCountryCode.put("America/Tijuana", "MX"); // Mexico
        timeZoneToCountryCode.put("America/Toronto", "CA"); // Canada

        timeZoneToCountryCode.put("America/Tortola", "VG"); // British Virgin Islands
        timeZoneToCountryCode.put("America/Vancouver", "CA"); // Canada
        timeZoneToCountryCode.put("America/Whitehorse", "CA"); // Canada
        timeZoneToCountryCode.put("America/Winnipeg", "CA"); // Canada
        timeZoneToCountryCode.put("America/Yakutat", "US"); // United States (Alaska)
// Antarctica
        timeZoneToCountryCode.put("Antarctica/Casey", "AQ"); // Antarctica
        // Most Antarctica zones give "AQ", but the Macquarie entry below returns "AU" instead. A
        // caller cannot assume that the first segment of the key decides the code.
        timeZoneToCountryCode.put("Antarctica/Davis", "AQ"); // Antarctica
        timeZoneToCountryCode.put("Antarctica/DumontDUrville", "AQ"); // Antarctica
        timeZoneToCountryCode.put("Antarctica/Macquarie", "AU"); // Australia (Macquarie Island)
        timeZoneToCountryCode.put("Antarctica/Mawson", "AQ"); // Antarctica
        timeZoneToCountryCode.put("Antarctica/McMurdo", "AQ"); // Antarctica
        timeZoneToCountryCode.put("Antarctica/Palmer", "AQ"); // Antarctica
        timeZoneToCountryCode.put("Antarctica/Rothera", "AQ"); // Antarctica
        timeZoneToCountryCode.put("Antarctica/Syowa", "AQ"); // Antarctica
        timeZoneToCountryCode.put("Antarctica/Troll", "AQ"); // Antarctica
        timeZoneToCountryCode.put("Antarctica/Vostok", "AQ"); // Antarctica

// Arctic
        timeZoneToCountryCode.put("Arctic/Longyearbyen", "SJ"); // Svalbard (Norway)

// Asia
        timeZoneToCountryCode.put("Asia/Aden", "YE"); // Yemen
        // The Asia entries follow the same pattern of one exact ID to one uppercase code. Russia
        // appears under both Asia/ and Europe/ keys, so "Asia/Omsk" and "Europe/Moscow" both
        // return "RU".
        timeZoneToCountryCode.put("Asia/Almaty", "KZ"); // Kazakhstan
        timeZoneToCountryCode.put("Asia/Amman", "JO"); // Jordan
        timeZoneToCountryCode.put("Asia/Anadyr", "RU"); // Russia
        timeZoneToCountryCode.put("Asia/Aqtau", "KZ"); // Kazakhstan
        timeZoneToCountryCode.put("Asia/Aqtobe", "KZ"); // Kazakhstan
        timeZoneToCountryCode.put("Asia/Ashgabat", "TM"); // Turkmenistan
        timeZoneToCountryCode.put("Asia/Atyrau", "KZ"); // Kazakhstan
        timeZoneToCountryCode.put("Asia/Baghdad", "IQ"); // Iraq
        timeZoneToCountryCode.put("Asia/Bahrain", "BH"); // Bahrain
        timeZoneToCountryCode.put("Asia/Baku", "AZ"); // Azerbaijan
        timeZoneToCountryCode.put("Asia/Bangkok", "TH"); // Thailand
        timeZoneToCountryCode.put("Asia/Barnaul", "RU"); // Russia
        timeZoneToCountryCode.put("Asia/Beirut", "LB"); // Lebanon
        timeZoneToCountryCode.put("Asia/Bishkek", "KG"); // Kyrgyzstan
        timeZoneToCountryCode.put("Asia/Brunei", "BN"); // Brunei
        timeZoneToCountryCode.put("Asia/Chita", "RU"); // Russia
        timeZoneToCountryCode.put("Asia/Colombo", "LK"); // Sri Lanka
        timeZoneToCountryCode.put("Asia/Damascus", "SY"); // Syria
        timeZoneToCountryCode.put("Asia/Dhaka", "BD"); // Bangladesh
        timeZoneToCountryCode.put("Asia/Dili", "TL"); // Timor-Leste
        timeZoneToCountryCode.put("Asia/Dubai", "AE"); // United Arab Emirates
        timeZoneToCountryCode.put("Asia/Dushanbe", "TJ"); // Tajikistan
        timeZoneToCountryCode.put("Asia/Famagusta", "CY"); // Cyprus
        timeZoneToCountryCode.put("Asia/Gaza", "PS"); // Palestine
        timeZoneToCountryCode.put("Asia/Hebron", "PS"); // Palestine
        timeZoneToCountryCode.put("Asia/Ho_Chi_Minh", "VN"); // Vietnam
        timeZoneToCountryCode.put("Asia/Hong_Kong", "HK"); // Hong Kong (Special Administrative Region of China)
        timeZoneToCountryCode.put("Asia/Hovd", "MN"); // Mongolia
        timeZoneToCountryCode.put("Asia/Irkutsk", "RU"); // Russia
        timeZoneToCountryCode.put("Asia/Jakarta", "ID"); // Indonesia
        timeZoneToCountryCode.put("Asia/Jayapura", "ID"); // Indonesia
        timeZoneToCountryCode.put("Asia/Jerusalem", "IL"); // Israel
        timeZoneToCountryCode.put("Asia/Kabul", "AF"); // Afghanistan
        timeZoneToCountryCode.put("Asia/Kamchatka", "RU"); // Russia
        timeZoneToCountryCode.put("Asia/Karachi", "PK"); // Pakistan
        timeZoneToCountryCode.put("Asia/Kathmandu", "NP"); // Nepal
        timeZoneToCountryCode.put("Asia/Khandyga", "RU"); // Russia
        timeZoneToCountryCode.put("Asia/Kolkata", "IN"); // India
        timeZoneToCountryCode.put("Asia/Krasnoyarsk", "RU"); // Russia
        timeZoneToCountryCode.put("Asia/Kuala_Lumpur", "MY"); // Malaysia
        timeZoneToCountryCode.put("Asia/Kuching", "MY"); // Malaysia
        timeZoneToCountryCode.put("Asia/Kuwait", "KW"); // Kuwait
        timeZoneToCountryCode.put("Asia/Macau", "MO"); // Macau (Special Administrative Region of China)
        timeZoneToCountryCode.put("Asia/Magadan", "RU"); // Russia
        timeZoneToCountryCode.put("Asia/Makassar", "ID"); // Indonesia
        timeZoneToCountryCode.put("Asia/Manila", "PH"); // Philippines
        timeZoneToCountryCode.put("Asia/Muscat", "OM"); // Oman
        timeZoneToCountryCode.put("Asia/Nicosia", "CY"); // Cyprus
        timeZoneToCountryCode.put("Asia/Novokuznetsk", "RU"); // Russia
        timeZoneToCountryCode.put("Asia/Novosibirsk", "RU"); // Russia
        timeZoneToCountryCode.put("Asia/Omsk", "RU"); // Russia
        timeZoneToCountryCode.put("Asia/Oral", "KZ"); // Kazakhstan
        timeZoneToCountryCode.put("Asia/Phnom_Penh", "KH"); // Cambodia
        timeZoneToCountryCode.put("Asia/Pontianak", "ID"); // Indonesia
        timeZoneToCountryCode.put("Asia/Pyongyang", "KP"); // North Korea
        timeZoneToCountryCode.put("Asia/Qatar", "QA"); // Qatar
        timeZoneToCountryCode.put("Asia/Qostanay", "KZ"); // Kazakhstan
        timeZoneToCountryCode.put("Asia/Qyzylorda", "KZ"); // Kazakhstan
        timeZoneToCountryCode.put("Asia/Riyadh", "SA"); // Saudi Arabia
        timeZoneToCountryCode.put("Asia/Sakhalin", "RU"); // Russia
        timeZoneToCountryCode.put("Asia/Samarkand", "UZ"); // Uzbekistan
        timeZoneToCountryCode.put("Asia/Seoul", "KR"); // South Korea
        timeZoneToCountryCode.put("Asia/Shanghai", "CN"); // China
        timeZoneToCountryCode.put("Asia/Singapore", "SG"); // Singapore
        timeZoneToCountryCode.put("Asia/Srednekolymsk", "RU"); // Russia
        timeZoneToCountryCode.put("Asia/Taipei", "TW"); // Taiwan
        timeZoneToCountryCode.put("Asia/Tashkent", "UZ"); // Uzbekistan
        timeZoneToCountryCode.put("Asia/Tbilisi", "GE"); // Georgia
        timeZoneToCountryCode.put("Asia/Tehran", "IR"); // Iran
        timeZoneToCountryCode.put("Asia/Thimphu", "BT"); // Bhutan
        timeZoneToCountryCode.put("Asia/Tokyo", "JP"); // Japan
        timeZoneToCountryCode.put("Asia/Tomsk", "RU"); // Russia
        timeZoneToCountryCode.put("Asia/Ulaanbaatar", "MN"); // Mongolia
        timeZoneToCountryCode.put("Asia/Urumqi", "CN"); // China
        timeZoneToCountryCode.put("Asia/Ust-Nera", "RU"); // Russia
        timeZoneToCountryCode.put("Asia/Vientiane", "LA"); // Laos
        timeZoneToCountryCode.put("Asia/Vladivostok", "RU"); // Russia
        timeZoneToCountryCode.put("Asia/Yakutsk", "RU"); // Russia
        timeZoneToCountryCode.put("Asia/Yangon", "MM"); // Myanmar
        timeZoneToCountryCode.put("Asia/Yekaterinburg", "RU"); // Russia
        timeZoneToCountryCode.put("Asia/Yerevan", "AM"); // Armenia
// Atlantic
        timeZoneToCountryCode.put("Atlantic/Azores", "PT"); // Portugal (Azores islands)
        // The Atlantic section mixes sovereign states with islands of larger countries.
        // "Atlantic/Canary" yields "ES" and "Atlantic/Madeira" yields "PT", the same codes as
        // their mainland zones, while "Atlantic/Faroe" yields its own "FO".
        timeZoneToCountryCode.put("Atlantic/Bermuda", "BM"); // Bermuda (British Overseas Territory)
        timeZoneToCountryCode.put("Atlantic/Canary", "ES"); // Spain (Canary Islands)
        timeZoneToCountryCode.put("Atlantic/Cape_Verde", "CV"); // Cape Verde
        timeZoneToCountryCode.put("Atlantic/Faroe", "FO"); // Faroe Islands (Denmark)
        timeZoneToCountryCode.put("Atlantic/Madeira", "PT"); // Portugal (Madeira islands)
        timeZoneToCountryCode.put("Atlantic/Reykjavik", "IS"); // Iceland
        timeZoneToCountryCode.put("Atlantic/South_Georgia", "GS"); // South Georgia and the South Sandwich Islands (British Overseas Territory)
        timeZoneToCountryCode.put("Atlantic/St_Helena", "SH"); // Saint Helena (British Overseas Territory)
        timeZoneToCountryCode.put("Atlantic/Stanley", "FK"); // Falkland Islands (British Overseas Territory)
// Australia
        timeZoneToCountryCode.put("Australia/Adelaide", "AU"); // Australia
        // Every Australia/ key here gives "AU", so the distinct offsets of these zones collapse
        // into one code after lookup.
        timeZoneToCountryCode.put("Australia/Brisbane", "AU"); // Australia
        timeZoneToCountryCode.put("Australia/Broken_Hill", "AU"); // Australia
        timeZoneToCountryCode.put("Australia/Darwin", "AU"); // Australia
        timeZoneToCountryCode.put("Australia/Eucla", "AU"); // Australia
        timeZoneToCountryCode.put("Australia/Hobart", "AU"); // Australia
        timeZoneToCountryCode.put("Australia/Lindeman", "AU"); // Australia
        timeZoneToCountryCode.put("Australia/Lord_Howe", "AU"); // Australia (Lord Howe Island)
        timeZoneToCountryCode.put("Australia/Melbourne", "AU"); // Australia
        timeZoneToCountryCode.put("Australia/Perth", "AU"); // Australia
        timeZoneToCountryCode.put("Australia/Sydney", "AU"); // Australia
// Europe
        timeZoneToCountryCode.put("Europe/Amsterdam", "NL"); // Netherlands
        // The Europe lookups are exact and case-sensitive. "Europe/Kyiv" returns "UA", while
        // "europe/kyiv" returns "", and so does any spelling of the city that is not a key. Values
        // are uppercase, so "Europe/London" gives "GB" and never "gb".
        timeZoneToCountryCode.put("Europe/Andorra", "AD"); // Andorra
        timeZoneToCountryCode.put("Europe/Astrakhan", "RU"); // Russia
        timeZoneToCountryCode.put("Europe/Athens", "GR"); // Greece
        timeZoneToCountryCode.put("Europe/Belgrade", "RS"); // Serbia
        timeZoneToCountryCode.put("Europe/Berlin", "DE"); // Germany
        timeZoneToCountryCode.put("Europe/Bratislava", "SK"); // Slovakia
        timeZoneToCountryCode.put("Europe/Brussels", "BE"); // Belgium
        timeZoneToCountryCode.put("Europe/Bucharest", "RO"); // Romania
        timeZoneToCountryCode.put("Europe/Budapest", "HU"); // Hungary
        timeZoneToCountryCode.put("Europe/Busingen", "DE"); // Germany (Büsingen is a German enclave in Switzerland)
        timeZoneToCountryCode.put("Europe/Chisinau", "MD"); // Moldova
        timeZoneToCountryCode.put("Europe/Copenhagen", "DK"); // Denmark
        timeZoneToCountryCode.put("Europe/Dublin", "IE"); // Ireland
        timeZoneToCountryCode.put("Europe/Gibraltar", "GI"); // Gibraltar (British Overseas Territory)
        timeZoneToCountryCode.put("Europe/Guernsey", "GG"); // Guernsey (British Crown Dependency)
        timeZoneToCountryCode.put("Europe/Helsinki", "FI"); // Finland
        timeZoneToCountryCode.put("Europe/Isle_of_Man", "IM"); // Isle of Man (British Crown Dependency)
        timeZoneToCountryCode.put("Europe/Istanbul", "TR"); // Turkey
        timeZoneToCountryCode.put("Europe/Jersey", "JE"); // Jersey (British Crown Dependency)
        timeZoneToCountryCode.put("Europe/Kaliningrad", "RU"); // Russia
        timeZoneToCountryCode.put("Europe/Kirov", "RU"); // Russia
        timeZoneToCountryCode.put("Europe/Kyiv", "UA"); // Ukraine
        timeZoneToCountryCode.put("Europe/Lisbon", "PT"); // Portugal
        timeZoneToCountryCode.put("Europe/Ljubljana", "SI"); // Slovenia
        timeZoneToCountryCode.put("Europe/London", "GB"); // United Kingdom
        timeZoneToCountryCode.put("Europe/Luxembourg", "LU"); // Luxembourg
        timeZoneToCountryCode.put("Europe/Madrid", "ES"); // Spain
        timeZoneToCountryCode.put("Europe/Malta", "MT"); // Malta
        timeZoneToCountryCode.put("Europe/Mariehamn", "AX"); // Åland Islands (Finland)
        timeZoneToCountryCode.put("Europe/Minsk", "BY"); // Belarus
        timeZoneToCountryCode.put("Europe/Monaco", "MC"); // Monaco
        timeZoneToCountryCode.put("Europe/Moscow", "RU"); // Russia
        timeZoneToCountryCode.put("Europe/Oslo", "NO"); // Norway
        timeZoneToCountryCode.put("Europe/Paris", "FR"); // France
        timeZoneToCountryCode.put("Europe/Podgorica", "ME"); // Montenegro
        timeZoneToCountryCode.put("Europe/Prague", "CZ"); // Czech Republic
        timeZoneToCountryCode.put("Europe/Riga", "LV"); // Latvia
        timeZoneToCountryCode.put("Europe/Rome", "IT"); // Italy
        timeZoneToCountryCode.put("Europe/Samara", "RU"); // Russia
        timeZoneToCountryCode.put("Europe/San_Marino", "SM"); // San Marino
        timeZoneToCountryCode.put("Europe/Sarajevo", "BA"); // Bosnia and Herzegovina
        timeZoneToCountryCode.put("Europe/Saratov", "RU"); // Russia
        timeZoneToCountryCode.put("Europe/Simferopol", "UA"); // Ukraine (Crimea)
        timeZoneToCountryCode.put("Europe/Skopje", "MK"); // North Macedonia
        timeZoneToCountryCode.put("Europe/Sofia", "BG"); // Bulgaria
        timeZoneToCountryCode.put("Europe/Stockholm", "SE"); // Sweden
        timeZoneToCountryCode.put("Europe/Tallinn", "EE"); // Estonia
        timeZoneToCountryCode.put("Europe/Tirane", "AL"); // Albania
        timeZoneToCountryCode.put("Europe/Ulyanovsk", "RU"); // Russia
        timeZoneToCountryCode.put("Europe/Vaduz", "LI"); // Liechtenstein
        timeZoneToCountryCode.put("Europe/Vatican", "VA"); // Vatican City
        timeZoneToCountryCode.put("Europe/Vienna", "AT"); // Austria
        timeZoneToCountryCode.put("Europe/Vilnius", "LT"); // Lithuania
        timeZoneToCountryCode.put("Europe/Volgograd", "RU"); // Russia
        timeZoneToCountryCode.put("Europe/Warsaw", "PL"); // Poland
        timeZoneToCountryCode.put("Europe/Zagreb", "HR"); // Croatia
        timeZoneToCountryCode.put("Europe/Zurich", "CH"); // Switzerland
// Indian Ocean
        timeZoneToCountryCode.put("Indian/Antananarivo", "MG"); // Madagascar
        // The Indian Ocean entries give each island group its own code. For example,
        // "Indian/Christmas" returns "CX" and "Indian/Reunion" returns "RE", not the code of the
        // country the existing comments link them to.
        timeZoneToCountryCode.put("Indian/Chagos", "IO"); // British Indian Ocean Territory
        timeZoneToCountryCode.put("Indian/Christmas", "CX"); // Christmas Island (Australia)
        timeZoneToCountryCode.put("Indian/Cocos", "CC"); // Cocos (Keeling) Islands (Australia)
        timeZoneToCountryCode.put("Indian/Comoro", "KM"); // Comoros
        timeZoneToCountryCode.put("Indian/Kerguelen", "TF"); // French Southern Territories
        timeZoneToCountryCode.put("Indian/Mahe", "SC"); // Seychelles
        timeZoneToCountryCode.put("Indian/Maldives", "MV"); // Maldives
        timeZoneToCountryCode.put("Indian/Mauritius", "MU"); // Mauritius
        timeZoneToCountryCode.put("Indian/Mayotte", "YT"); // Mayotte (Département of France)
        timeZoneToCountryCode.put("Indian/Reunion", "RE"); // Réunion (Département of France)
// Pacific
        timeZoneToCountryCode.put("Pacific/Apia", "WS"); // Samoa
        // The Pacific entries end the static block. After it finishes, class initialization is
        // complete and the table holds every pair written above. Three Kiribati zones all give
        // "KI" and three Micronesia zones all give "FM".
        timeZoneToCountryCode.put("Pacific/Auckland", "NZ"); // New Zealand
        timeZoneToCountryCode.put("Pacific/Bougainville", "PG"); // Papua New Guinea (Bougainville)
        timeZoneToCountryCode.put("Pacific/Chatham", "NZ"); // New Zealand (Chatham Islands)
        timeZoneToCountryCode.put("Pacific/Chuuk", "FM"); // Micronesia
        timeZoneToCountryCode.put("Pacific/Easter", "CL"); // Chile (Easter Island)
        timeZoneToCountryCode.put("Pacific/Efate", "VU"); // Vanuatu
        timeZoneToCountryCode.put("Pacific/Fakaofo", "TK"); // Tokelau (New Zealand)
        timeZoneToCountryCode.put("Pacific/Fiji", "FJ"); // Fiji
        timeZoneToCountryCode.put("Pacific/Funafuti", "TV"); // Tuvalu
        timeZoneToCountryCode.put("Pacific/Galapagos", "EC"); // Ecuador
        timeZoneToCountryCode.put("Pacific/Gambier", "PF"); // French Polynesia
        timeZoneToCountryCode.put("Pacific/Guadalcanal", "SB"); // Solomon Islands
        timeZoneToCountryCode.put("Pacific/Guam", "GU"); // Guam (United States)
        timeZoneToCountryCode.put("Pacific/Honolulu", "US"); // United States (Hawaii)
        timeZoneToCountryCode.put("Pacific/Kanton", "KI"); // Kiribati
        timeZoneToCountryCode.put("Pacific/Kiritimati", "KI"); // Kiribati (Christmas Island)
        timeZoneToCountryCode.put("Pacific/Kosrae", "FM"); // Micronesia
        timeZoneToCountryCode.put("Pacific/Kwajalein", "MH"); // Marshall Islands
        timeZoneToCountryCode.put("Pacific/Majuro", "MH"); // Marshall Islands
        timeZoneToCountryCode.put("Pacific/Marquesas", "PF"); // French Polynesia
        timeZoneToCountryCode.put("Pacific/Midway", "UM"); // United States Minor Outlying Islands (Midway Atoll)
        timeZoneToCountryCode.put("Pacific/Nauru", "NR"); // Nauru
        timeZoneToCountryCode.put("Pacific/Niue", "NU"); // Niue (New Zealand)
        timeZoneToCountryCode.put("Pacific/Norfolk", "NF"); // Norfolk Island (Australia)
        timeZoneToCountryCode.put("Pacific/Noumea", "NC"); // New Caledonia
        timeZoneToCountryCode.put("Pacific/Pago_Pago", "AS"); // American Samoa (United States)
        timeZoneToCountryCode.put("Pacific/Palau", "PW"); // Palau
        timeZoneToCountryCode.put("Pacific/Pitcairn", "PN"); // Pitcairn Islands (British Overseas Territory)
        timeZoneToCountryCode.put("Pacific/Pohnpei", "FM"); // Micronesia
        timeZoneToCountryCode.put("Pacific/Port_Moresby", "PG"); // Papua New Guinea
        timeZoneToCountryCode.put("Pacific/Rarotonga", "CK"); // Cook Islands (New Zealand)
        timeZoneToCountryCode.put("Pacific/Saipan", "MP"); // Northern Mariana Islands (United States)
        timeZoneToCountryCode.put("Pacific/Tahiti", "PF"); // French Polynesia
        timeZoneToCountryCode.put("Pacific/Tarawa", "KI"); // Kiribati
        timeZoneToCountryCode.put("Pacific/Tongatapu", "TO"); // Tonga
        timeZoneToCountryCode.put("Pacific/Wake", "UM"); // United States Minor Outlying Islands (Wake Island)
        timeZoneToCountryCode.put("Pacific/Wallis", "WF"); // Wallis and Futuna (French collectivity)
    }




    // Function to get the country code based on the time zone ID
    public static String getCountryCodeForTimeZone(String timeZone) {
        // This method never returns null for the built-in table. A key that is absent yields the
        // empty string: "UTC" gives "", and so does a null argument, because HashMap accepts a
        // null key and none is stored. An existing key gives its stored value, so "Asia/Tokyo"
        // gives "JP". A caller that wants a flag must convert the result itself, because
        // getFlagImage matches two-letter codes only in lowercase.
        return timeZoneToCountryCode.getOrDefault(timeZone, ""); // Return "" if not found
    }

    // Function to get the country code based on  device country code
    public static String getDeviceCountryCode(Context context) {
        // getSystemService returns a plain Object, so the cast to TelephonyManager is needed
        // before the network country can be read. The Context is used only for this lookup and is
        // not kept, so any Context whose lifetime covers the call will do.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The value comes from the mobile network the device is registered on, not from the time
        // zone table. It can therefore disagree with getCountryCodeForTimeZone for the same
        // device, for example while roaming or with a manually set zone. This method does not
        // change the letter case of the result.
        return telephonyManager.getNetworkCountryIso();
    }

    // Function to get the Flag image based on a numeric country code (or a few two-letter codes)
    public static int getFlagImage(String flagName) {
        // A switch on a String compares with equals, so matching is exact and case-sensitive. Only
        // the strings in the case labels give a real flag, and every other non-null input falls to
        // the default placeholder. A null argument throws NullPointerException, because switching
        // on a String calls methods on it. Java rejects duplicate case labels at compile time, so
        // each accepted string maps to exactly one drawable.
        switch (flagName) {
            // The only two-letter labels are lowercase. "bm" and "gf" match, but the uppercase
            // "BM" or "GF" that timeZoneToCountryCode stores does not, and returns no_image.
            // Passing a value from that table directly yields the placeholder unless the caller
            // lowercases it first.
            case "bm": return R.drawable.flag_bermuda;
            case "gf": return R.drawable.flag_guyane;
            // The numeric labels are three-character strings with leading zeros kept. "004"
            // returns flag_afghanistan, but "4" or "04" matches no label and returns no_image. A
            // caller holding an int must format it to three digits, as String.format("%03d", 4)
            // would, before calling. The labels run in ascending order only for readability,
            // because order does not change which case matches.
            case "004": return R.drawable.flag_afghanistan;
            case "008": return R.drawable.flag_albania;
            case "010": return R.drawable.flag_antarctica;
            case "012": return R.drawable.flag_algeria;
            case "020": return R.drawable.flag_andorra;
            case "024": return R.drawable.flag_angola;
            case "028": return R.drawable.flag_antigua_and_barbuda;
            case "031": return R.drawable.flag_azerbaijan;
            case "032": return R.drawable.flag_argentina;
            case "036": return R.drawable.flag_australia;
            case "040": return R.drawable.flag_austria;
            case "044": return R.drawable.flag_bahamas;
            case "048": return R.drawable.flag_bahrain;
            case "050": return R.drawable.flag_bangladesh;
            case "051": return R.drawable.flag_armenia;
            case "052": return R.drawable.flag_barbados;
            case "056": return R.drawable.flag_belgium;
            case "064": return R.drawable.flag_bhutan;
            case "068": return R.drawable.flag_bolivia;
            case "070": return R.drawable.flag_bosnia;
            case "072": return R.drawable.flag_botswana;
            case "076": return R.drawable.flag_brazil;
            case "084": return R.drawable.flag_belize;
            case "090": return R.drawable.flag_soloman_islands;
            case "092": return R.drawable.flag_british_virgin_islands;
            case "096": return R.drawable.flag_brunei;
            case "100": return R.drawable.flag_bulgaria;
            case "104": return R.drawable.flag_myanmar;
            case "108": return R.drawable.flag_burundi;
            case "112": return R.drawable.flag_belarus;
            case "116": return R.drawable.flag_cambodia;
            case "120": return R.drawable.flag_cameroon;
            case "124": return R.drawable.flag_canada;
            case "132": return R.drawable.flag_cape_verde;
            case "136": return R.drawable.flag_cayman_islands;
            case "140": return R.drawable.flag_central_african_republic;
            case "144": return R.drawable.flag_sri_lanka;
            case "148": return R.drawable.flag_chad;
            case "152": return R.drawable.flag_chile;
            case "156": return R.drawable.flag_china;
            case "158": return R.drawable.flag_taiwan;
            case "170": return R.drawable.flag_colombia;
            case "174": return R.drawable.flag_comoros;
            case "178": return R.drawable.flag_republic_of_the_congo;
            case "180": return R.drawable.flag_democratic_republic_of_the_congo;
            case "184": return R.drawable.flag_cook_islands;
            case "188": return R.drawable.flag_costa_rica;
            case "191": return R.drawable.flag_croatia;
            case "192": return R.drawable.flag_cuba;
            case "196": return R.drawable.flag_cyprus;
            case "203": return R.drawable.flag_czech_republic;
            case "204": return R.drawable.flag_benin;
            case "208": return R.drawable.flag_denmark;
            case "212": return R.drawable.flag_dominica;
            case "214": return R.drawable.flag_dominican_republic;
            case "218": return R.drawable.flag_ecuador;
            case "222": return R.drawable.flag_el_salvador;
            case "226": return R.drawable.flag_equatorial_guinea;
            case "231": return R.drawable.flag_ethiopia;
            case "232": return R.drawable.flag_eritrea;
            case "233": return R.drawable.flag_estonia;
            case "234": return R.drawable.flag_faroe_islands;
            case "238": return R.drawable.flag_falkland_islands;
            case "242": return R.drawable.flag_fiji;
            case "246": return R.drawable.flag_finland;
            case "250": return R.drawable.flag_france;
            case "258": return R.drawable.flag_french_polynesia;
            case "262": return R.drawable.flag_djibouti;
            case "266": return R.drawable.flag_gabon;
            case "268": return R.drawable.flag_georgia;
            case "270": return R.drawable.flag_gambia;
            case "276": return R.drawable.flag_germany;
            case "288": return R.drawable.flag_ghana;
            case "292": return R.drawable.flag_gibraltar;
            case "296": return R.drawable.flag_kiribati;
            case "300": return R.drawable.flag_greece;
            case "304": return R.drawable.flag_greenland;
            case "308": return R.drawable.flag_grenada;
            case "320": return R.drawable.flag_guatemala;
            case "324": return R.drawable.flag_guinea;
            case "328": return R.drawable.flag_guyana;
            case "332": return R.drawable.flag_haiti;
            case "340": return R.drawable.flag_honduras;
            case "344": return R.drawable.flag_hong_kong;
            case "348": return R.drawable.flag_hungary;
            case "356": return R.drawable.flag_india;
            case "360": return R.drawable.flag_indonesia;
            case "364": return R.drawable.flag_iran;
            // This one case takes its drawable from the R class of the com.hbb20 package rather
            // than the app's own R. The returned int is still a resource ID that can be loaded
            // through a Context, because resources from dependencies are merged into the app's
            // resource table.
            case "368": return com.hbb20.R.drawable.flag_iraq;
            case "372": return R.drawable.flag_ireland;
            case "376": return R.drawable.flag_israel;
            case "380": return R.drawable.flag_italy;
            case "384": return R.drawable.flag_cote_divoire;
            case "388": return R.drawable.flag_jamaica;
            case "392": return R.drawable.flag_japan;
            case "398": return R.drawable.flag_kazakhstan;
            case "400": return R.drawable.flag_jordan;
            case "404": return R.drawable.flag_kenya;
            case "408": return R.drawable.flag_north_korea;
            case "410": return R.drawable.flag_south_korea;
            case "414": return R.drawable.flag_kuwait;
            case "417": return R.drawable.flag_kyrgyzstan;
            case "418": return R.drawable.flag_laos;
            case "422": return R.drawable.flag_lebanon;
            case "426": return R.drawable.flag_lesotho;
            case "428": return R.drawable.flag_latvia;
            case "430": return R.drawable.flag_liberia;
            case "434": return R.drawable.flag_libya;
            case "438": return R.drawable.flag_liechtenstein;
            case "440": return R.drawable.flag_lithuania;
            case "442": return R.drawable.flag_luxembourg;
            case "446": return R.drawable.flag_macao;
            case "450": return R.drawable.flag_madagascar;
            case "454": return R.drawable.flag_malawi;
            case "458": return R.drawable.flag_malaysia;
            case "462": return R.drawable.flag_maldives;
            case "466": return R.drawable.flag_mali;
            case "470": return R.drawable.flag_malta;
            case "474": return R.drawable.flag_martinique;
            case "478": return R.drawable.flag_mauritania;
            case "480": return R.drawable.flag_mauritius;
            case "484": return R.drawable.flag_mexico;
            case "492": return R.drawable.flag_monaco;
            case "496": return R.drawable.flag_mongolia;
            case "498": return R.drawable.flag_moldova;
            case "499": return R.drawable.flag_of_montenegro;
            case "500": return R.drawable.flag_montserrat;
            case "504": return R.drawable.flag_morocco;
            case "508": return R.drawable.flag_mozambique;
            case "512": return R.drawable.flag_oman;
            case "516": return R.drawable.flag_namibia;
            case "520": return R.drawable.flag_nauru;
            case "524": return R.drawable.flag_nepal;
            case "528": return R.drawable.flag_netherlands;
            // Adding a flag means adding one case with a label not used elsewhere and a drawable
            // that exists in the resources. A repeated label stops compilation, and a missing
            // drawable name stops it too, because R.drawable fields are generated from the
            // resource files.
            case "533": return R.drawable.flag_aruba;
            case "540": return R.drawable.flag_new_caledonia;
            case "548": return R.drawable.flag_vanuatu;
            case "554": return R.drawable.flag_new_zealand;
            case "558": return R.drawable.flag_nicaragua;
            case "562": return R.drawable.flag_niger;
            case "566": return R.drawable.flag_nigeria;
            case "570": return R.drawable.flag_niue;
            case "578": return R.drawable.flag_norway;
            case "583": return R.drawable.flag_micronesia;
            case "584": return R.drawable.flag_marshall_islands;
            case "585": return R.drawable.flag_palau;
            case "586": return R.drawable.flag_pakistan;
            case "591": return R.drawable.flag_panama;
            case "598": return R.drawable.flag_papua_new_guinea;
            case "600": return R.drawable.flag_paraguay;
            case "604": return R.drawable.flag_peru;
            case "608": return R.drawable.flag_philippines;
            case "612": return R.drawable.flag_pitcairn_islands;
            case "616": return R.drawable.flag_poland;
            case "620": return R.drawable.flag_portugal;
            case "624": return R.drawable.flag_guinea_bissau;
            case "626": return R.drawable.flag_timor_leste;
            case "630": return R.drawable.flag_puerto_rico;
            case "634": return R.drawable.flag_qatar;
            case "642": return R.drawable.flag_romania;
            case "643": return R.drawable.flag_russian_federation;
            case "646": return R.drawable.flag_rwanda;
            case "652": return R.drawable.flag_saint_barthelemy;
            case "654": return R.drawable.flag_saint_helena;
            case "659": return R.drawable.flag_saint_kitts_and_nevis;
            case "660": return R.drawable.flag_anguilla;
            case "662": return R.drawable.flag_saint_lucia;
            case "666": return R.drawable.flag_saint_pierre;
            case "670": return R.drawable.flag_saint_vicent_and_the_grenadines;
            case "674": return R.drawable.flag_san_marino;
            case "678": return R.drawable.flag_sao_tome_and_principe;
            case "682": return R.drawable.flag_saudi_arabia;
            case "686": return R.drawable.flag_senegal;
            case "688": return R.drawable.flag_serbia;
            case "690": return R.drawable.flag_seychelles;
            case "694": return R.drawable.flag_sierra_leone;
            case "702": return R.drawable.flag_singapore;
            case "703": return R.drawable.flag_slovakia;
            case "704": return R.drawable.flag_vietnam;
            case "705": return R.drawable.flag_slovenia;
            case "706": return R.drawable.flag_somalia;
            case "710": return R.drawable.flag_south_africa;
            case "716": return R.drawable.flag_zimbabuwe;
            case "724": return R.drawable.flag_spain;
            case "728": return R.drawable.flag_south_sudan;
            case "729": return R.drawable.flag_sudan;
            case "740": return R.drawable.flag_suriname;
            case "752": return R.drawable.flag_sweden;
            case "756": return R.drawable.flag_switzerland;
            case "760": return R.drawable.flag_syria;
            case "762": return R.drawable.flag_tajikistan;
            case "764": return R.drawable.flag_thailand;
            case "768": return R.drawable.flag_togo;
            case "772": return R.drawable.flag_tokelau;
            case "776": return R.drawable.flag_tonga;
            case "780": return R.drawable.flag_trinidad_and_tobago;
            case "784": return R.drawable.flag_uae;
            case "788": return R.drawable.flag_tunisia;
            case "792": return R.drawable.flag_turkey;
            case "795": return R.drawable.flag_turkmenistan;
            case "796": return R.drawable.flag_turks_and_caicos_islands;
            case "798": return R.drawable.flag_tuvalu;
            case "800": return R.drawable.flag_uganda;
            case "804": return R.drawable.flag_ukraine;
            case "818": return R.drawable.flag_egypt;
            case "826": return R.drawable.flag_united_kingdom;
            case "833": return R.drawable.flag_isleof_man;
            case "834": return R.drawable.flag_tanzania;
            case "840": return R.drawable.flag_united_states_of_america;
            case "850": return R.drawable.flag_us_virgin_islands;
            case "854": return R.drawable.flag_burkina_faso;
            case "858": return R.drawable.flag_uruguay;
            case "860": return R.drawable.flag_uzbekistan;
            case "862": return R.drawable.flag_venezuela;
            case "876": return R.drawable.flag_wallis_and_futuna;
            case "882": return R.drawable.flag_samoa;
            case "887": return R.drawable.flag_yemen;
            case "894": return R.drawable.flag_zambia;
            // Every unmatched non-null input ends here, including "", unexpected casing and
            // unpadded numbers. The caller therefore always receives a usable drawable ID and
            // never has to check for zero. It cannot tell from the result whether the input was
            // recognized, except by comparing it with R.drawable.no_image.
            default: return R.drawable.no_image;
        }
    }


}
