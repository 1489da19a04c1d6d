/*
 * Re-exposes drawable resource ids from the app's generated R class as public static int fields on
 * one abstract holder in the alnolia package, so code in that package can name an image by a field
 * here instead of reading R.drawable directly. Each field is set once, when this class is
 * initialized, by copying the R.drawable entry with the same name. No initializer reads another
 * field, so the order of the lines has no effect on any value. The class has no methods: a caller
 * reads an id and passes it to an Android resource API, which resolves it to a Drawable. Because
 * the fields are not final, each read returns the field's current value rather than a number fixed
 * when the caller was compiled.
 */
package alnolia;

import app.obrevik.vpn.R;

/**
 * Declared abstract with no constructor written, so new DrawableIds() does not compile, though the
 * language still allows a subclass. Every member is static, so no instance is needed to read an
 * id. A field read through a subclass name still refers to the single copy declared here, and
 * assigning through either name changes the value for every reader in the process.
 */
public abstract class DrawableIds {

    /**
     * Each initializer reads R.drawable with the same name while this class is being initialized.
     * The JVM does that on first active use, for example the first read of any field here, and
     * runs the initializers top to bottom once per process. Nothing here refreshes a value
     * afterwards. If the matching drawable resource is renamed or deleted, R.drawable loses that
     * entry and this line no longer compiles. A resource rename must therefore be repeated here by
     * hand, and a newly added drawable gets no field until a line is written for it.
     */
    public static int connected_back_blurr = R.drawable.connected_back_blurr;
    /**
     * The connected_ background ids and disconnected_background further down are unrelated fields
     * with their own ids. Nothing in this class links one to the other, so any code that switches
     * backgrounds holds the choice between them in its own logic and names each field explicitly.
     */
    public static int connected_background = R.drawable.connected_background;
    public static int connected_bg_below_power_button = R.drawable.connected_bg_below_power_button;
    /**
     * copy_redeem and redeem_copy, further down, are two different resource names and therefore
     * two different ids. The word order is part of the name, so reading one field never yields the
     * other's value.
     */
    public static int copy_redeem = R.drawable.copy_redeem;
    /**
     * The country_ fields form one naming set and the flag_ fields further down form another. The
     * two sets overlap but do not match name for name. Where a suffix is shared, each field still
     * resolves to its own resource, so country_afghanistan and flag_afghanistan hold different
     * ints and are not interchangeable.
     */
    public static int country_afghanistan = R.drawable.country_afghanistan;
    public static int country_albania = R.drawable.country_albania;
    public static int country_algeria = R.drawable.country_algeria;
    public static int country_andorra = R.drawable.country_andorra;
    public static int country_angola = R.drawable.country_angola;
    public static int country_anguilla = R.drawable.country_anguilla;
    /**
     * In the country_ set, words in a suffix are separated by underscores, as in
     * country_antigua_and_barbuda. The flag_ counterpart here is flag_antiguaandbarbuda, with
     * none. A lookup that only swaps the prefix from country_ to flag_ builds
     * flag_antigua_and_barbuda, which this class does not declare, so such a lookup needs its own
     * table for this pair and the similar ones below.
     */
    public static int country_antigua_and_barbuda = R.drawable.country_antigua_and_barbuda;
    public static int country_argentina = R.drawable.country_argentina;
    public static int country_armenia = R.drawable.country_armenia;
    public static int country_aruba = R.drawable.country_aruba;
    public static int country_australia = R.drawable.country_australia;
    public static int country_austria = R.drawable.country_austria;
    public static int country_azerbaijan = R.drawable.country_azerbaijan;
    public static int country_bahamas = R.drawable.country_bahamas;
    public static int country_bahrain = R.drawable.country_bahrain;
    public static int country_bangladesh = R.drawable.country_bangladesh;
    public static int country_barbados = R.drawable.country_barbados;
    public static int country_belarus = R.drawable.country_belarus;
    public static int country_belgium = R.drawable.country_belgium;
    public static int country_belize = R.drawable.country_belize;
    public static int country_benin = R.drawable.country_benin;
    public static int country_bermuda = R.drawable.country_bermuda;
    public static int country_bhutan = R.drawable.country_bhutan;
    public static int country_bolivia = R.drawable.country_bolivia;
    public static int country_bosnia_and_herzegovina = R.drawable.country_bosnia_and_herzegovina;
    public static int country_botswana = R.drawable.country_botswana;
    public static int country_brazil = R.drawable.country_brazil;
    public static int country_brunei = R.drawable.country_brunei;
    public static int country_bulgaria = R.drawable.country_bulgaria;
    public static int country_burkina_faso = R.drawable.country_burkina_faso;
    public static int country_burundi = R.drawable.country_burundi;
    /**
     * country_caf has no flag_caf in this class, and the same holds for country_cas, country_ceu,
     * country_cna, country_coc, country_cq and country_csa. Code that derives a flag_ name from
     * any of these finds no field. If no resource of that derived name exists,
     * Resources.getIdentifier on it returns 0, which is never a valid resource id.
     */
    public static int country_caf = R.drawable.country_caf;
    public static int country_cambodia = R.drawable.country_cambodia;
    public static int country_cameroon = R.drawable.country_cameroon;
    public static int country_canada = R.drawable.country_canada;
    public static int country_cape_verde = R.drawable.country_cape_verde;
    public static int country_cas = R.drawable.country_cas;
    public static int country_cayman_islands = R.drawable.country_cayman_islands;
    public static int country_central_african_republic = R.drawable.country_central_african_republic;
    public static int country_ceu = R.drawable.country_ceu;
    public static int country_chad = R.drawable.country_chad;
    public static int country_chile = R.drawable.country_chile;
    public static int country_china = R.drawable.country_china;
    public static int country_cna = R.drawable.country_cna;
    public static int country_coc = R.drawable.country_coc;
    public static int country_colombia = R.drawable.country_colombia;
    public static int country_comoros = R.drawable.country_comoros;
    public static int country_costa_rica = R.drawable.country_costa_rica;
    /**
     * No flag_cote_divoire is declared. The nearest flag_ entry is flag_ivorycoast, whose suffix
     * shares no underscore-separated word with this one, so neither prefix swapping nor removing
     * underscores connects the two names.
     */
    public static int country_cote_divoire = R.drawable.country_cote_divoire;
    public static int country_cq = R.drawable.country_cq;
    public static int country_croatia = R.drawable.country_croatia;
    public static int country_csa = R.drawable.country_csa;
    public static int country_cuba = R.drawable.country_cuba;
    public static int country_cyprus = R.drawable.country_cyprus;
    /**
     * Here the prefix swap does work. Replacing country_ with flag_ gives flag_czech_republic,
     * which is declared below. Passing that name with type "drawable" and the app package to
     * Resources.getIdentifier returns the same int this class stores in flag_czech_republic,
     * because both read the one generated R.drawable entry.
     */
    public static int country_czech_republic = R.drawable.country_czech_republic;
    public static int country_democratic_republic_of_the_congo = R.drawable.country_democratic_republic_of_the_congo;
    public static int country_denmark = R.drawable.country_denmark;
    public static int country_djibouti = R.drawable.country_djibouti;
    public static int country_dominica = R.drawable.country_dominica;
    /**
     * Removing underscores is not a general rule either. flag_dominicanrepublic matches this
     * suffix only with its underscore dropped, while flag_el_salvador and flag_costa_rica keep
     * theirs. Code that pairs the two sets has to handle each spelling on its own.
     */
    public static int country_dominican_republic = R.drawable.country_dominican_republic;
    public static int country_ecuador = R.drawable.country_ecuador;
    public static int country_egypt = R.drawable.country_egypt;
    public static int country_el_salvador = R.drawable.country_el_salvador;
    public static int country_eritrea = R.drawable.country_eritrea;
    public static int country_estonia = R.drawable.country_estonia;
    public static int country_ethiopia = R.drawable.country_ethiopia;
    /**
     * country_eu has no flag_eu; the flag_ set names its closest entry flag_europeanunion. This is
     * another pair where neither prefix swapping nor removing underscores gets from one name to
     * the other.
     */
    public static int country_eu = R.drawable.country_eu;
    public static int country_falkland_islands = R.drawable.country_falkland_islands;
    public static int country_fiji = R.drawable.country_fiji;
    public static int country_finland = R.drawable.country_finland;
    public static int country_france = R.drawable.country_france;
    public static int country_french_polynesia = R.drawable.country_french_polynesia;
    public static int country_gabon = R.drawable.country_gabon;
    public static int country_gambia = R.drawable.country_gambia;
    public static int country_georgia = R.drawable.country_georgia;
    public static int country_germany = R.drawable.country_germany;
    public static int country_ghana = R.drawable.country_ghana;
    public static int country_gibraltar = R.drawable.country_gibraltar;
    public static int country_greece = R.drawable.country_greece;
    public static int country_grenada = R.drawable.country_grenada;
    public static int country_guatemala = R.drawable.country_guatemala;
    public static int country_guernsey = R.drawable.country_guernsey;
    public static int country_guinea = R.drawable.country_guinea;
    public static int country_guinea_bissau = R.drawable.country_guinea_bissau;
    public static int country_guyana = R.drawable.country_guyana;
    public static int country_honduras = R.drawable.country_honduras;
    public static int country_hong_kong = R.drawable.country_hong_kong;
    public static int country_hungary = R.drawable.country_hungary;
    public static int country_iceland = R.drawable.country_iceland;
    public static int country_india = R.drawable.country_india;
    public static int country_indonesia = R.drawable.country_indonesia;
    public static int country_iran = R.drawable.country_iran;
    public static int country_iraq = R.drawable.country_iraq;
    public static int country_ireland = R.drawable.country_ireland;
    /**
     * Worked trace: swapping the prefix of country_isle_of_man gives flag_isle_of_man, which this
     * class does not declare; the flag_ set uses flag_isleofman. If no resource named
     * flag_isle_of_man exists, getIdentifier returns 0. Passing 0 on to Resources.getDrawable
     * throws Resources.NotFoundException, so a name-built lookup has to check for 0 first.
     */
    public static int country_isle_of_man = R.drawable.country_isle_of_man;
    public static int country_israel = R.drawable.country_israel;
    public static int country_italy = R.drawable.country_italy;
    public static int country_jamaica = R.drawable.country_jamaica;
    public static int country_japan = R.drawable.country_japan;
    public static int country_jersey = R.drawable.country_jersey;
    public static int country_jordan = R.drawable.country_jordan;
    public static int country_kazakhstan = R.drawable.country_kazakhstan;
    public static int country_kenya = R.drawable.country_kenya;
    /**
     * country_korea_democratic_peoples_republic_of and country_north_korea further down are
     * separate fields with separate ids. The same goes for country_korea_republic_of and
     * country_south_korea. The flag_ set has only flag_north_korea and flag_south_korea, so only
     * the shorter country_ names pair with a flag_ field by prefix swap.
     */
    public static int country_korea_democratic_peoples_republic_of = R.drawable.country_korea_democratic_peoples_republic_of;
    public static int country_korea_republic_of = R.drawable.country_korea_republic_of;
    public static int country_kuwait = R.drawable.country_kuwait;
    public static int country_kyrgyzstan = R.drawable.country_kyrgyzstan;
    /**
     * country_lao_peoples_democratic_republic pairs with flag_laos, and
     * country_libyan_arab_jamahiriya pairs with flag_libya, only through an explicit mapping.
     * Neither long suffix appears anywhere in the flag_ set.
     */
    public static int country_lao_peoples_democratic_republic = R.drawable.country_lao_peoples_democratic_republic;
    public static int country_latvia = R.drawable.country_latvia;
    public static int country_lebanon = R.drawable.country_lebanon;
    public static int country_lesotho = R.drawable.country_lesotho;
    public static int country_liberia = R.drawable.country_liberia;
    public static int country_libyan_arab_jamahiriya = R.drawable.country_libyan_arab_jamahiriya;
    public static int country_liechtenstein = R.drawable.country_liechtenstein;
    public static int country_lithuania = R.drawable.country_lithuania;
    public static int country_luxembourg = R.drawable.country_luxembourg;
    public static int country_macao = R.drawable.country_macao;
    /**
     * country_macedonia pairs with flag_macedonia by prefix swap. The flag_ set also declares
     * flag_republicofmacedonia, a third resource name with its own id that has no country_
     * counterpart.
     */
    public static int country_macedonia = R.drawable.country_macedonia;
    public static int country_madagascar = R.drawable.country_madagascar;
    public static int country_malawi = R.drawable.country_malawi;
    public static int country_malaysia = R.drawable.country_malaysia;
    public static int country_maldives = R.drawable.country_maldives;
    public static int country_mali = R.drawable.country_mali;
    public static int country_malta = R.drawable.country_malta;
    public static int country_mauritania = R.drawable.country_mauritania;
    public static int country_mauritius = R.drawable.country_mauritius;
    public static int country_mexico = R.drawable.country_mexico;
    public static int country_moldova = R.drawable.country_moldova;
    public static int country_monaco = R.drawable.country_monaco;
    public static int country_mongolia = R.drawable.country_mongolia;
    public static int country_montenegro = R.drawable.country_montenegro;
    public static int country_montserrat = R.drawable.country_montserrat;
    public static int country_morocco = R.drawable.country_morocco;
    public static int country_mozambique = R.drawable.country_mozambique;
    public static int country_myanmar = R.drawable.country_myanmar;
    public static int country_namibia = R.drawable.country_namibia;
    public static int country_nepal = R.drawable.country_nepal;
    public static int country_netherlands = R.drawable.country_netherlands;
    public static int country_new_zealand = R.drawable.country_new_zealand;
    public static int country_nicaragua = R.drawable.country_nicaragua;
    public static int country_niger = R.drawable.country_niger;
    public static int country_nigeria = R.drawable.country_nigeria;
    /**
     * country_north_korea is the form that matches flag_north_korea exactly. The longer
     * country_korea_democratic_peoples_republic_of above does not, even though both sit in the
     * same country_ set.
     */
    public static int country_north_korea = R.drawable.country_north_korea;
    public static int country_norway = R.drawable.country_norway;
    public static int country_oman = R.drawable.country_oman;
    public static int country_pakistan = R.drawable.country_pakistan;
    public static int country_palau = R.drawable.country_palau;
    public static int country_panama = R.drawable.country_panama;
    public static int country_papua_new_guinea = R.drawable.country_papua_new_guinea;
    public static int country_paraguay = R.drawable.country_paraguay;
    public static int country_peru = R.drawable.country_peru;
    public static int country_philippines = R.drawable.country_philippines;
    public static int country_poland = R.drawable.country_poland;
    public static int country_portugal = R.drawable.country_portugal;
    public static int country_puerto_rico = R.drawable.country_puerto_rico;
    public static int country_qatar = R.drawable.country_qatar;
    public static int country_republic_of_the_congo = R.drawable.country_republic_of_the_congo;
    public static int country_romania = R.drawable.country_romania;
    /**
     * country_russian_federation and flag_russian_federation share their suffix exactly, so the
     * prefix swap finds the matching field without any special case.
     */
    public static int country_russian_federation = R.drawable.country_russian_federation;
    public static int country_rwanda = R.drawable.country_rwanda;
    public static int country_saint_helena = R.drawable.country_saint_helena;
    /**
     * country_saint_kitts_and_nevis pairs with flag_saintkittsandnevis, whose words run together.
     * There is no flag_ entry for the other saint_ suffixes in this set, such as
     * country_saint_lucia or country_saint_helena, so a lookup for those gets no field at all.
     */
    public static int country_saint_kitts_and_nevis = R.drawable.country_saint_kitts_and_nevis;
    public static int country_saint_lucia = R.drawable.country_saint_lucia;
    public static int country_saint_vincent_and_the_grenadines = R.drawable.country_saint_vincent_and_the_grenadines;
    public static int country_samoa = R.drawable.country_samoa;
    public static int country_san_marino = R.drawable.country_san_marino;
    public static int country_sao_tome_and_principe = R.drawable.country_sao_tome_and_principe;
    public static int country_saudi_arabia = R.drawable.country_saudi_arabia;
    public static int country_senegal = R.drawable.country_senegal;
    public static int country_serbia = R.drawable.country_serbia;
    public static int country_seychelles = R.drawable.country_seychelles;
    public static int country_sierra_leone = R.drawable.country_sierra_leone;
    public static int country_singapore = R.drawable.country_singapore;
    public static int country_slovakia = R.drawable.country_slovakia;
    public static int country_slovenia = R.drawable.country_slovenia;
    public static int country_solomon_islands = R.drawable.country_solomon_islands;
    public static int country_somalia = R.drawable.country_somalia;
    public static int country_south_africa = R.drawable.country_south_africa;
    public static int country_south_korea = R.drawable.country_south_korea;
    public static int country_spain = R.drawable.country_spain;
    /**
     * country_sri_lanka pairs with flag_srilanka, which drops the underscore. Here the flag_ name
     * can be built by stripping underscores from the suffix, unlike the cote_divoire case above.
     */
    public static int country_sri_lanka = R.drawable.country_sri_lanka;
    public static int country_sudan = R.drawable.country_sudan;
    public static int country_suriname = R.drawable.country_suriname;
    public static int country_swaziland = R.drawable.country_swaziland;
    public static int country_sweden = R.drawable.country_sweden;
    public static int country_switzerland = R.drawable.country_switzerland;
    public static int country_syria = R.drawable.country_syria;
    public static int country_taiwan = R.drawable.country_taiwan;
    public static int country_tajikistan = R.drawable.country_tajikistan;
    public static int country_thailand = R.drawable.country_thailand;
    public static int country_timor_leste = R.drawable.country_timor_leste;
    public static int country_togo = R.drawable.country_togo;
    public static int country_tonga = R.drawable.country_tonga;
    /**
     * country_trinidad_and_tobago pairs with flag_trinidadandtobago, and
     * country_turks_and_caicos_islands pairs with flag_turksandcaicos. The second case also drops
     * the word islands, so stripping underscores is not enough there either.
     */
    public static int country_trinidad_and_tobago = R.drawable.country_trinidad_and_tobago;
    public static int country_tunisia = R.drawable.country_tunisia;
    public static int country_turkey = R.drawable.country_turkey;
    public static int country_turkmenistan = R.drawable.country_turkmenistan;
    public static int country_turks_and_caicos_islands = R.drawable.country_turks_and_caicos_islands;
    /**
     * country_uae and flag_uae share their suffix exactly, so this pair works with a plain prefix
     * swap.
     */
    public static int country_uae = R.drawable.country_uae;
    public static int country_uganda = R.drawable.country_uganda;
    public static int country_ukraine = R.drawable.country_ukraine;
    public static int country_united_kingdom = R.drawable.country_united_kingdom;
    public static int country_united_states = R.drawable.country_united_states;
    public static int country_uruguay = R.drawable.country_uruguay;
    public static int country_uzbekistan = R.drawable.country_uzbekistan;
    public static int country_vanuatu = R.drawable.country_vanuatu;
    public static int country_venezuela = R.drawable.country_venezuela;
    public static int country_vietnam = R.drawable.country_vietnam;
    /**
     * No flag_ field shares this suffix. flag_britishvirginislands and flag_virginislands both
     * exist with different ids, so any mapping from this field has to name which of the two it
     * means.
     */
    public static int country_virgin_islands_british = R.drawable.country_virgin_islands_british;
    /**
     * country_ww pairs with flag_ww by prefix swap. Both are ordinary entries read from R.drawable
     * in the same way as every other field here.
     */
    public static int country_ww = R.drawable.country_ww;
    public static int country_yemen = R.drawable.country_yemen;
    public static int country_zambia = R.drawable.country_zambia;
    /**
     * The country_ set ends here. country_zimbabwe and flag_zimbabwe share their suffix, so the
     * set closes on a pair that matches exactly.
     */
    public static int country_zimbabwe = R.drawable.country_zimbabwe;
    /**
     * disconnected_background stands apart from the connected_ fields at the top. No field
     * declares that the two belong together.
     */
    public static int disconnected_background = R.drawable.disconnected_background;
    public static int du = R.drawable.du;
    public static int etisalat = R.drawable.etisalat;
    /**
     * The flag_ set starts here and includes names with no country_ counterpart, such as
     * flag_abkhazia and flag_alandislands. Code that starts from a flag_ name and looks for a
     * country_ one must allow for a miss.
     */
    public static int flag_abkhazia = R.drawable.flag_abkhazia;
    public static int flag_afghanistan = R.drawable.flag_afghanistan;
    public static int flag_alandislands = R.drawable.flag_alandislands;
    public static int flag_albania = R.drawable.flag_albania;
    public static int flag_algeria = R.drawable.flag_algeria;
    public static int flag_americansamoa = R.drawable.flag_americansamoa;
    public static int flag_andorra = R.drawable.flag_andorra;
    public static int flag_angola = R.drawable.flag_angola;
    public static int flag_anguilla = R.drawable.flag_anguilla;
    public static int flag_antiguaandbarbuda = R.drawable.flag_antiguaandbarbuda;
    public static int flag_argentina = R.drawable.flag_argentina;
    public static int flag_armenia = R.drawable.flag_armenia;
    public static int flag_aruba = R.drawable.flag_aruba;
    public static int flag_australia = R.drawable.flag_australia;
    public static int flag_austria = R.drawable.flag_austria;
    public static int flag_azerbaijan = R.drawable.flag_azerbaijan;
    public static int flag_azoresislands = R.drawable.flag_azoresislands;
    public static int flag_bahamas = R.drawable.flag_bahamas;
    public static int flag_bahrain = R.drawable.flag_bahrain;
    public static int flag_balearicislands = R.drawable.flag_balearicislands;
    public static int flag_bangladesh = R.drawable.flag_bangladesh;
    public static int flag_barbados = R.drawable.flag_barbados;
    public static int flag_basquecountry = R.drawable.flag_basquecountry;
    public static int flag_belarus = R.drawable.flag_belarus;
    public static int flag_belgium = R.drawable.flag_belgium;
    public static int flag_belize = R.drawable.flag_belize;
    public static int flag_benin = R.drawable.flag_benin;
    public static int flag_bermuda = R.drawable.flag_bermuda;
    public static int flag_bhutan = R.drawable.flag_bhutan;
    /**
     * flag_bhutan01 is a different resource from flag_bhutan above. The trailing 01 is part of the
     * resource name, so each has its own id and neither field can be reached by building the
     * other's name.
     */
    public static int flag_bhutan01 = R.drawable.flag_bhutan01;
    public static int flag_bolivia = R.drawable.flag_bolivia;
    public static int flag_bonaire = R.drawable.flag_bonaire;
    public static int flag_bosnia_and_herzegovina = R.drawable.flag_bosnia_and_herzegovina;
    public static int flag_botswana = R.drawable.flag_botswana;
    public static int flag_brazil = R.drawable.flag_brazil;
    public static int flag_britishcolumbia = R.drawable.flag_britishcolumbia;
    public static int flag_britishindianoceanterritory = R.drawable.flag_britishindianoceanterritory;
    public static int flag_britishvirginislands = R.drawable.flag_britishvirginislands;
    public static int flag_brunei = R.drawable.flag_brunei;
    public static int flag_bulgaria = R.drawable.flag_bulgaria;
    public static int flag_burkina_faso = R.drawable.flag_burkina_faso;
    public static int flag_burundi = R.drawable.flag_burundi;
    public static int flag_cambodia = R.drawable.flag_cambodia;
    public static int flag_cameroon = R.drawable.flag_cameroon;
    public static int flag_canada = R.drawable.flag_canada;
    public static int flag_canaryislands = R.drawable.flag_canaryislands;
    public static int flag_cape_verde = R.drawable.flag_cape_verde;
    public static int flag_caymanislands = R.drawable.flag_caymanislands;
    /**
     * flag_central_african_republic matches country_central_african_republic exactly, so this pair
     * resolves by prefix swap in either direction.
     */
    public static int flag_central_african_republic = R.drawable.flag_central_african_republic;
    public static int flag_ceuta = R.drawable.flag_ceuta;
    public static int flag_chad = R.drawable.flag_chad;
    public static int flag_chile = R.drawable.flag_chile;
    public static int flag_china = R.drawable.flag_china;
    public static int flag_christmasisland = R.drawable.flag_christmasisland;
    public static int flag_cocosisland = R.drawable.flag_cocosisland;
    public static int flag_colombia = R.drawable.flag_colombia;
    public static int flag_comoros = R.drawable.flag_comoros;
    public static int flag_cook_islands = R.drawable.flag_cook_islands;
    public static int flag_corsica = R.drawable.flag_corsica;
    public static int flag_costa_rica = R.drawable.flag_costa_rica;
    public static int flag_croatia = R.drawable.flag_croatia;
    public static int flag_cuba = R.drawable.flag_cuba;
    public static int flag_curacao = R.drawable.flag_curacao;
    public static int flag_cyprus = R.drawable.flag_cyprus;
    public static int flag_czech_republic = R.drawable.flag_czech_republic;
    public static int flag_democratic_republic_of_the_congo = R.drawable.flag_democratic_republic_of_the_congo;
    public static int flag_denmark = R.drawable.flag_denmark;
    public static int flag_djibouti = R.drawable.flag_djibouti;
    public static int flag_dominica = R.drawable.flag_dominica;
    public static int flag_dominicanrepublic = R.drawable.flag_dominicanrepublic;
    public static int flag_ecuador = R.drawable.flag_ecuador;
    public static int flag_egypt = R.drawable.flag_egypt;
    public static int flag_el_salvador = R.drawable.flag_el_salvador;
    public static int flag_england = R.drawable.flag_england;
    public static int flag_equatorial_guinea = R.drawable.flag_equatorial_guinea;
    public static int flag_eritrea = R.drawable.flag_eritrea;
    public static int flag_estonia = R.drawable.flag_estonia;
    public static int flag_ethiopia = R.drawable.flag_ethiopia;
    /**
     * flag_europeanunion is the flag_ entry nearest to country_eu. Neither name can be derived
     * from the other by editing the prefix or the underscores.
     */
    public static int flag_europeanunion = R.drawable.flag_europeanunion;
    public static int flag_falkland_islands = R.drawable.flag_falkland_islands;
    public static int flag_faroe_islands = R.drawable.flag_faroe_islands;
    public static int flag_fiji = R.drawable.flag_fiji;
    public static int flag_finland = R.drawable.flag_finland;
    public static int flag_france = R.drawable.flag_france;
    public static int flag_french_polynesia = R.drawable.flag_french_polynesia;
    public static int flag_gabon = R.drawable.flag_gabon;
    public static int flag_galapagosislands = R.drawable.flag_galapagosislands;
    public static int flag_gambia = R.drawable.flag_gambia;
    public static int flag_georgia = R.drawable.flag_georgia;
    public static int flag_germany = R.drawable.flag_germany;
    public static int flag_ghana = R.drawable.flag_ghana;
    public static int flag_gibraltar = R.drawable.flag_gibraltar;
    public static int flag_greece = R.drawable.flag_greece;
    public static int flag_greenland = R.drawable.flag_greenland;
    public static int flag_grenada = R.drawable.flag_grenada;
    public static int flag_guam = R.drawable.flag_guam;
    public static int flag_guatemala = R.drawable.flag_guatemala;
    public static int flag_guernsey = R.drawable.flag_guernsey;
    public static int flag_guinea = R.drawable.flag_guinea;
    public static int flag_guinea_bissau = R.drawable.flag_guinea_bissau;
    public static int flag_guyana = R.drawable.flag_guyana;
    public static int flag_haiti = R.drawable.flag_haiti;
    public static int flag_hawaii = R.drawable.flag_hawaii;
    public static int flag_honduras = R.drawable.flag_honduras;
    public static int flag_hong_kong = R.drawable.flag_hong_kong;
    public static int flag_hungary = R.drawable.flag_hungary;
    public static int flag_iceland = R.drawable.flag_iceland;
    public static int flag_india = R.drawable.flag_india;
    public static int flag_indonesia = R.drawable.flag_indonesia;
    public static int flag_iran = R.drawable.flag_iran;
    public static int flag_iraq = R.drawable.flag_iraq;
    public static int flag_ireland = R.drawable.flag_ireland;
    public static int flag_isleofman = R.drawable.flag_isleofman;
    public static int flag_israel = R.drawable.flag_israel;
    public static int flag_italy = R.drawable.flag_italy;
    /**
     * flag_ivorycoast has no country_ivorycoast counterpart. The only related country_ name is
     * country_cote_divoire, and linking the two needs an explicit entry in whatever lookup joins
     * the sets.
     */
    public static int flag_ivorycoast = R.drawable.flag_ivorycoast;
    public static int flag_jamaica = R.drawable.flag_jamaica;
    public static int flag_japan = R.drawable.flag_japan;
    public static int flag_jersey = R.drawable.flag_jersey;
    public static int flag_jordan = R.drawable.flag_jordan;
    public static int flag_kazakhstan = R.drawable.flag_kazakhstan;
    public static int flag_kenya = R.drawable.flag_kenya;
    public static int flag_kiribati = R.drawable.flag_kiribati;
    public static int flag_kosovo = R.drawable.flag_kosovo;
    public static int flag_kuwait = R.drawable.flag_kuwait;
    public static int flag_kyrgyzstan = R.drawable.flag_kyrgyzstan;
    public static int flag_laos = R.drawable.flag_laos;
    public static int flag_latvia = R.drawable.flag_latvia;
    public static int flag_lebanon = R.drawable.flag_lebanon;
    public static int flag_lesotho = R.drawable.flag_lesotho;
    public static int flag_liberia = R.drawable.flag_liberia;
    public static int flag_libya = R.drawable.flag_libya;
    public static int flag_liechtenstein = R.drawable.flag_liechtenstein;
    public static int flag_lithuania = R.drawable.flag_lithuania;
    public static int flag_luxembourg = R.drawable.flag_luxembourg;
    public static int flag_macao = R.drawable.flag_macao;
    public static int flag_macedonia = R.drawable.flag_macedonia;
    public static int flag_madagascar = R.drawable.flag_madagascar;
    public static int flag_madeira = R.drawable.flag_madeira;
    public static int flag_malawi = R.drawable.flag_malawi;
    public static int flag_malaysia = R.drawable.flag_malaysia;
    public static int flag_maldives = R.drawable.flag_maldives;
    public static int flag_mali = R.drawable.flag_mali;
    public static int flag_malta = R.drawable.flag_malta;
    public static int flag_marshall_islands = R.drawable.flag_marshall_islands;
    public static int flag_martinique = R.drawable.flag_martinique;
    public static int flag_mauritania = R.drawable.flag_mauritania;
    /**
     * This entry is named flag_mauritus, while the country_ set has country_mauritius. The name
     * built from the country_ suffix, flag_mauritius, is not declared in this class, so the field
     * must be referenced with its spelling exactly as written here.
     */
    public static int flag_mauritus = R.drawable.flag_mauritus;
    public static int flag_melilla = R.drawable.flag_melilla;
    public static int flag_mexico = R.drawable.flag_mexico;
    public static int flag_micronesia = R.drawable.flag_micronesia;
    public static int flag_moldova = R.drawable.flag_moldova;
    public static int flag_monaco = R.drawable.flag_monaco;
    public static int flag_mongolia = R.drawable.flag_mongolia;
    public static int flag_montenegro = R.drawable.flag_montenegro;
    public static int flag_montserrat = R.drawable.flag_montserrat;
    public static int flag_morocco = R.drawable.flag_morocco;
    public static int flag_mozambique = R.drawable.flag_mozambique;
    public static int flag_myanmar = R.drawable.flag_myanmar;
    public static int flag_namibia = R.drawable.flag_namibia;
    /**
     * flag_nato, and flag_unitednations further down, have no country_ counterpart. Lookups that
     * go from country_ names to flag_ names never reach them, so they are reachable only by naming
     * the field directly.
     */
    public static int flag_nato = R.drawable.flag_nato;
    public static int flag_nauru = R.drawable.flag_nauru;
    public static int flag_nepal = R.drawable.flag_nepal;
    public static int flag_netherlands = R.drawable.flag_netherlands;
    public static int flag_new_zealand = R.drawable.flag_new_zealand;
    public static int flag_nicaragua = R.drawable.flag_nicaragua;
    public static int flag_niger = R.drawable.flag_niger;
    public static int flag_nigeria = R.drawable.flag_nigeria;
    public static int flag_niue = R.drawable.flag_niue;
    public static int flag_norfolkisland = R.drawable.flag_norfolkisland;
    public static int flag_north_korea = R.drawable.flag_north_korea;
    public static int flag_northerncyprus = R.drawable.flag_northerncyprus;
    public static int flag_northernmarianasislands = R.drawable.flag_northernmarianasislands;
    public static int flag_norway = R.drawable.flag_norway;
    public static int flag_oman = R.drawable.flag_oman;
    public static int flag_orkneyislands = R.drawable.flag_orkneyislands;
    public static int flag_ossetia = R.drawable.flag_ossetia;
    public static int flag_pakistan = R.drawable.flag_pakistan;
    public static int flag_palau = R.drawable.flag_palau;
    public static int flag_palestine = R.drawable.flag_palestine;
    public static int flag_panama = R.drawable.flag_panama;
    public static int flag_papua_new_guinea = R.drawable.flag_papua_new_guinea;
    public static int flag_paraguay = R.drawable.flag_paraguay;
    public static int flag_peru = R.drawable.flag_peru;
    public static int flag_philippines = R.drawable.flag_philippines;
    public static int flag_pitcairnislands = R.drawable.flag_pitcairnislands;
    public static int flag_poland = R.drawable.flag_poland;
    public static int flag_portugal = R.drawable.flag_portugal;
    public static int flag_puerto_rico = R.drawable.flag_puerto_rico;
    public static int flag_qatar = R.drawable.flag_qatar;
    public static int flag_rapanui = R.drawable.flag_rapanui;
    /**
     * flag_republic_of_congo and flag_republic_of_the_congo on the next line are two resource
     * names with two ids. Only the second shares its suffix with country_republic_of_the_congo.
     */
    public static int flag_republic_of_congo = R.drawable.flag_republic_of_congo;
    public static int flag_republic_of_the_congo = R.drawable.flag_republic_of_the_congo;
    /**
     * flag_republicofmacedonia is distinct from flag_macedonia above. Reading either field never
     * returns the other's id, and only flag_macedonia pairs with a country_ field by prefix swap.
     */
    public static int flag_republicofmacedonia = R.drawable.flag_republicofmacedonia;
    public static int flag_romania = R.drawable.flag_romania;
    public static int flag_russian_federation = R.drawable.flag_russian_federation;
    public static int flag_rwanda = R.drawable.flag_rwanda;
    public static int flag_sabaisland = R.drawable.flag_sabaisland;
    public static int flag_sahrawiarabdemocraticrepublic = R.drawable.flag_sahrawiarabdemocraticrepublic;
    public static int flag_saintkittsandnevis = R.drawable.flag_saintkittsandnevis;
    public static int flag_samoa = R.drawable.flag_samoa;
    public static int flag_san_marino = R.drawable.flag_san_marino;
    public static int flag_sao_tome_and_principe = R.drawable.flag_sao_tome_and_principe;
    public static int flag_sardinia = R.drawable.flag_sardinia;
    public static int flag_saudi_arabia = R.drawable.flag_saudi_arabia;
    public static int flag_scotland = R.drawable.flag_scotland;
    public static int flag_senegal = R.drawable.flag_senegal;
    public static int flag_serbia = R.drawable.flag_serbia;
    public static int flag_seychelles = R.drawable.flag_seychelles;
    public static int flag_sierra_leone = R.drawable.flag_sierra_leone;
    public static int flag_singapore = R.drawable.flag_singapore;
    public static int flag_sinteustatius = R.drawable.flag_sinteustatius;
    public static int flag_sintmaarten = R.drawable.flag_sintmaarten;
    public static int flag_slovakia = R.drawable.flag_slovakia;
    /**
     * flag_slovakia, flag_slovania and flag_slovenia are three separate names and ids.
     * country_slovakia and country_slovenia each pair with the flag_ field of the same suffix,
     * while flag_slovania has no country_ counterpart.
     */
    public static int flag_slovania = R.drawable.flag_slovania;
    public static int flag_slovenia = R.drawable.flag_slovenia;
    public static int flag_solomon_islands = R.drawable.flag_solomon_islands;
    public static int flag_somalia = R.drawable.flag_somalia;
    public static int flag_somaliland = R.drawable.flag_somaliland;
    public static int flag_south_africa = R.drawable.flag_south_africa;
    public static int flag_south_korea = R.drawable.flag_south_korea;
    public static int flag_southsudan = R.drawable.flag_southsudan;
    public static int flag_spain = R.drawable.flag_spain;
    public static int flag_srilanka = R.drawable.flag_srilanka;
    public static int flag_sudan = R.drawable.flag_sudan;
    public static int flag_suriname = R.drawable.flag_suriname;
    public static int flag_swaziland = R.drawable.flag_swaziland;
    public static int flag_sweden = R.drawable.flag_sweden;
    public static int flag_switzerland = R.drawable.flag_switzerland;
    public static int flag_syria = R.drawable.flag_syria;
    /**
     * This entry is named flag_taijikistan, while the country_ set has country_tajikistan. A
     * prefix swap gives flag_tajikistan, which is not declared here.
     */
    public static int flag_taijikistan = R.drawable.flag_taijikistan;
    public static int flag_taiwan = R.drawable.flag_taiwan;
    public static int flag_tanzania = R.drawable.flag_tanzania;
    public static int flag_thailand = R.drawable.flag_thailand;
    public static int flag_tibet = R.drawable.flag_tibet;
    public static int flag_timor_leste = R.drawable.flag_timor_leste;
    public static int flag_togo = R.drawable.flag_togo;
    public static int flag_tokelau = R.drawable.flag_tokelau;
    public static int flag_tonga = R.drawable.flag_tonga;
    public static int flag_transnistria = R.drawable.flag_transnistria;
    public static int flag_trinidadandtobago = R.drawable.flag_trinidadandtobago;
    public static int flag_tunisia = R.drawable.flag_tunisia;
    public static int flag_turkey = R.drawable.flag_turkey;
    public static int flag_turkmenistan = R.drawable.flag_turkmenistan;
    public static int flag_turksandcaicos = R.drawable.flag_turksandcaicos;
    public static int flag_tuvalu = R.drawable.flag_tuvalu;
    /**
     * flag_uae pairs with country_uae. Short suffixes like this one match across sets, unlike the
     * several short country_ suffixes earlier that have no flag_ field.
     */
    public static int flag_uae = R.drawable.flag_uae;
    public static int flag_uganda = R.drawable.flag_uganda;
    public static int flag_ukraine = R.drawable.flag_ukraine;
    public static int flag_united_kingdom = R.drawable.flag_united_kingdom;
    public static int flag_united_states = R.drawable.flag_united_states;
    public static int flag_unitednations = R.drawable.flag_unitednations;
    public static int flag_uruguay = R.drawable.flag_uruguay;
    public static int flag_uzbekistan = R.drawable.flag_uzbekistan;
    public static int flag_vanuatu = R.drawable.flag_vanuatu;
    public static int flag_vaticancity = R.drawable.flag_vaticancity;
    public static int flag_venezuela = R.drawable.flag_venezuela;
    public static int flag_vietnam = R.drawable.flag_vietnam;
    /**
     * flag_virginislands and flag_britishvirginislands are both candidates for
     * country_virgin_islands_british, and neither matches it by name. The class records no
     * preference between them.
     */
    public static int flag_virginislands = R.drawable.flag_virginislands;
    public static int flag_wales = R.drawable.flag_wales;
    /**
     * flag_ww pairs with country_ww. It is read from R.drawable like every other field here, with
     * no special handling.
     */
    public static int flag_ww = R.drawable.flag_ww;
    public static int flag_yemen = R.drawable.flag_yemen;
    public static int flag_zambia = R.drawable.flag_zambia;
    /**
     * The flag_ set ends with flag_zimbabwe. The fields after it use other prefixes, mostly ic_,
     * and have no counterpart in either the country_ or the flag_ set.
     */
    public static int flag_zimbabwe = R.drawable.flag_zimbabwe;
    public static int google_icon = R.drawable.google_icon;
    /**
     * ic__server_not_fav, with two underscores, and ic_server_fav further down do not differ by a
     * simple insertion of not_. Code that chooses between them has to reference both fields
     * directly, and the name must be typed with both underscores to compile.
     */
    public static int ic__server_not_fav = R.drawable.ic__server_not_fav;
    public static int ic_adblocker_server = R.drawable.ic_adblocker_server;
    public static int ic_alert_trial = R.drawable.ic_alert_trial;
    /**
     * ic_api_error and ic_api_success are two ids read independently. The class does not tie
     * either one to a result value; callers map an outcome to a field themselves.
     */
    public static int ic_api_error = R.drawable.ic_api_error;
    public static int ic_api_success = R.drawable.ic_api_success;
    public static int ic_app_crash_report = R.drawable.ic_app_crash_report;
    public static int ic_arrow_blue = R.drawable.ic_arrow_blue;
    public static int ic_arrow_left = R.drawable.ic_arrow_left;
    public static int ic_arrow_right = R.drawable.ic_arrow_right;
    public static int ic_auto_connect = R.drawable.ic_auto_connect;
    public static int ic_back = R.drawable.ic_back;
    public static int ic_button_trial = R.drawable.ic_button_trial;
    public static int ic_camera = R.drawable.ic_camera;
    public static int ic_change_password = R.drawable.ic_change_password;
    public static int ic_changepass_checked = R.drawable.ic_changepass_checked;
    public static int ic_check_circle = R.drawable.ic_check_circle;
    public static int ic_city_expand = R.drawable.ic_city_expand;
    public static int ic_city_three_dot = R.drawable.ic_city_three_dot;
    public static int ic_clock_countdown = R.drawable.ic_clock_countdown;
    public static int ic_confetti = R.drawable.ic_confetti;
    public static int ic_connect_card_arrow = R.drawable.ic_connect_card_arrow;
    public static int ic_connected_server_status = R.drawable.ic_connected_server_status;
    public static int ic_contact_support_profile = R.drawable.ic_contact_support_profile;
    public static int ic_copy = R.drawable.ic_copy;
    public static int ic_coupon = R.drawable.ic_coupon;
    public static int ic_crash_report = R.drawable.ic_crash_report;
    public static int ic_crown = R.drawable.ic_crown;
    public static int ic_crown_purchase = R.drawable.ic_crown_purchase;
    public static int ic_danger_orange = R.drawable.ic_danger_orange;
    public static int ic_dark_web = R.drawable.ic_dark_web;
    public static int ic_default_notify = R.drawable.ic_default_notify;
    public static int ic_delete = R.drawable.ic_delete;
    public static int ic_diamond_trial = R.drawable.ic_diamond_trial;
    public static int ic_disconnected_protocol = R.drawable.ic_disconnected_protocol;
    public static int ic_dismiss = R.drawable.ic_dismiss;
    public static int ic_download = R.drawable.ic_download;
    public static int ic_du = R.drawable.ic_du;
    public static int ic_edit_profile = R.drawable.ic_edit_profile;
    public static int ic_email = R.drawable.ic_email;
    public static int ic_errror = R.drawable.ic_errror;
    public static int ic_etisalat = R.drawable.ic_etisalat;
    /**
     * ic_eye_on and ic_eye_off here and ic_password_eye_on and ic_password_eye_off further down
     * are four different resources. Swapping one pair for the other changes which image is
     * resolved even though the suffixes match.
     */
    public static int ic_eye_off = R.drawable.ic_eye_off;
    public static int ic_eye_on = R.drawable.ic_eye_on;
    public static int ic_faq_bg = R.drawable.ic_faq_bg;
    public static int ic_faq_profile = R.drawable.ic_faq_profile;
    /**
     * Each active/inactive pair is two separate ids, and the class records no link between them,
     * so a caller switching state picks ic_favorite_active or ic_favorite_inactive itself. The
     * home, offer, redeem and settings pairs below work the same way. ic_offer_flash_icon sits
     * between ic_offer_active and ic_offer_inactive but belongs to neither pair.
     */
    public static int ic_favorite_active = R.drawable.ic_favorite_active;
    public static int ic_favorite_inactive = R.drawable.ic_favorite_inactive;
    public static int ic_flag_outer_shield = R.drawable.ic_flag_outer_shield;
    public static int ic_flag_shield = R.drawable.ic_flag_shield;
    public static int ic_flash_clock = R.drawable.ic_flash_clock;
    public static int ic_free_server = R.drawable.ic_free_server;
    public static int ic_free_user_profile_bg = R.drawable.ic_free_user_profile_bg;
    /**
     * ic_gaming, ic_gaming_n and ic_gaming_server are three resources with three ids, and the _n
     * suffix is simply part of a name. ic_streaming, ic_streaming_n and ic_streaming_server
     * further down follow the same three-name pattern.
     */
    public static int ic_gaming = R.drawable.ic_gaming;
    public static int ic_gaming_n = R.drawable.ic_gaming_n;
    public static int ic_gaming_server = R.drawable.ic_gaming_server;
    public static int ic_gift = R.drawable.ic_gift;
    public static int ic_google_tv_device = R.drawable.ic_google_tv_device;
    public static int ic_green_tick = R.drawable.ic_green_tick;
    public static int ic_hello_image = R.drawable.ic_hello_image;
    public static int ic_help = R.drawable.ic_help;
    public static int ic_high_speed = R.drawable.ic_high_speed;
    public static int ic_home_active = R.drawable.ic_home_active;
    public static int ic_home_inactive = R.drawable.ic_home_inactive;
    public static int ic_home_ping = R.drawable.ic_home_ping;
    public static int ic_ip_globe = R.drawable.ic_ip_globe;
    public static int ic_kill_switch = R.drawable.ic_kill_switch;
    public static int ic_kolpolok_logo = R.drawable.ic_kolpolok_logo;
    public static int ic_launcher_foreground_inset = R.drawable.ic_launcher_foreground_inset;
    public static int ic_link_tv = R.drawable.ic_link_tv;
    public static int ic_linux_device = R.drawable.ic_linux_device;
    public static int ic_load = R.drawable.ic_load;
    public static int ic_login_melmeza_logo = R.drawable.ic_login_melmeza_logo;
    public static int ic_logout = R.drawable.ic_logout;
    public static int ic_loyal_user = R.drawable.ic_loyal_user;
    public static int ic_loyality_server = R.drawable.ic_loyality_server;
    public static int ic_macos_device = R.drawable.ic_macos_device;
    public static int ic_manual_link_tv = R.drawable.ic_manual_link_tv;
    public static int ic_member_profile = R.drawable.ic_member_profile;
    public static int ic_more = R.drawable.ic_more;
    public static int ic_navback = R.drawable.ic_navback;
    public static int ic_notification_device = R.drawable.ic_notification_device;
    public static int ic_notification_offer = R.drawable.ic_notification_offer;
    public static int ic_notification_remove = R.drawable.ic_notification_remove;
    public static int ic_notification_subscription = R.drawable.ic_notification_subscription;
    public static int ic_notification_trial = R.drawable.ic_notification_trial;
    public static int ic_notification_update = R.drawable.ic_notification_update;
    public static int ic_notifications = R.drawable.ic_notifications;
    public static int ic_notifications_settings = R.drawable.ic_notifications_settings;
    public static int ic_offer_active = R.drawable.ic_offer_active;
    public static int ic_offer_flash_icon = R.drawable.ic_offer_flash_icon;
    public static int ic_offer_inactive = R.drawable.ic_offer_inactive;
    public static int ic_password_eye_off = R.drawable.ic_password_eye_off;
    public static int ic_password_eye_on = R.drawable.ic_password_eye_on;
    /**
     * The ic_paywall_ fields are independent ids that share a prefix. Nothing groups them at run
     * time, so code that wants all of them must name each field.
     */
    public static int ic_paywall_bestvalue = R.drawable.ic_paywall_bestvalue;
    public static int ic_paywall_brand = R.drawable.ic_paywall_brand;
    public static int ic_paywall_brand2 = R.drawable.ic_paywall_brand2;
    public static int ic_paywall_crown = R.drawable.ic_paywall_crown;
    public static int ic_paywall_link = R.drawable.ic_paywall_link;
    public static int ic_paywall_quotation = R.drawable.ic_paywall_quotation;
    public static int ic_paywall_refund = R.drawable.ic_paywall_refund;
    public static int ic_paywall_star = R.drawable.ic_paywall_star;
    public static int ic_paywall_symlexlogo = R.drawable.ic_paywall_symlexlogo;
    /**
     * ic_paywall_topcircle1 to ic_paywall_topcircle3 are three numbered fields with no array
     * behind them. Selecting by index means mapping 1, 2 and 3 to these fields explicitly. Any
     * other index has no field, and building "ic_paywall_topcircle4" for getIdentifier returns 0
     * unless such a resource exists.
     */
    public static int ic_paywall_topcircle1 = R.drawable.ic_paywall_topcircle1;
    public static int ic_paywall_topcircle2 = R.drawable.ic_paywall_topcircle2;
    public static int ic_paywall_topcircle3 = R.drawable.ic_paywall_topcircle3;
    public static int ic_paywall_topdiamond = R.drawable.ic_paywall_topdiamond;
    public static int ic_paywall_trustpilotstar = R.drawable.ic_paywall_trustpilotstar;
    public static int ic_paywallblue_check = R.drawable.ic_paywallblue_check;
    public static int ic_paywallcross = R.drawable.ic_paywallcross;
    public static int ic_phone = R.drawable.ic_phone;
    public static int ic_phone_device_item = R.drawable.ic_phone_device_item;
    public static int ic_ping = R.drawable.ic_ping;
    public static int ic_post_email = R.drawable.ic_post_email;
    /**
     * ic_power, ic_power_connected and ic_power_connecting are three distinct ids. Nothing here
     * orders them or ties them to a connection state, so any mapping from a state to one of these
     * fields lives in the caller.
     */
    public static int ic_power = R.drawable.ic_power;
    public static int ic_power_connected = R.drawable.ic_power_connected;
    public static int ic_power_connecting = R.drawable.ic_power_connecting;
    public static int ic_pp = R.drawable.ic_pp;
    public static int ic_premium_user_profile_bg = R.drawable.ic_premium_user_profile_bg;
    public static int ic_profile_device = R.drawable.ic_profile_device;
    public static int ic_profile_nav_back = R.drawable.ic_profile_nav_back;
    public static int ic_profile_notification = R.drawable.ic_profile_notification;
    public static int ic_profile_payment = R.drawable.ic_profile_payment;
    public static int ic_profile_placeholder = R.drawable.ic_profile_placeholder;
    public static int ic_profile_privacy_policy = R.drawable.ic_profile_privacy_policy;
    public static int ic_profile_rateus = R.drawable.ic_profile_rateus;
    public static int ic_profile_refund_policy = R.drawable.ic_profile_refund_policy;
    /**
     * The name ic_profile_rigtht_arrow must be written exactly as declared. A reference spelled
     * any other way does not compile, and getIdentifier on another spelling returns 0 when no such
     * resource exists.
     */
    public static int ic_profile_rigtht_arrow = R.drawable.ic_profile_rigtht_arrow;
    public static int ic_profile_support = R.drawable.ic_profile_support;
    public static int ic_profile_tos = R.drawable.ic_profile_tos;
    public static int ic_protocol = R.drawable.ic_protocol;
    public static int ic_purchase_for_friends = R.drawable.ic_purchase_for_friends;
    /**
     * Because these fields are not final, they are not constant expressions. A switch statement
     * cannot use ic_radio_selected or ic_radio_unselected as a case label, so code that branches
     * on a received id has to compare it with == in an if chain. The same limit applies to every
     * field in this class.
     */
    public static int ic_radio_selected = R.drawable.ic_radio_selected;
    public static int ic_radio_unselected = R.drawable.ic_radio_unselected;
    public static int ic_redeem_active = R.drawable.ic_redeem_active;
    public static int ic_redeem_inactive = R.drawable.ic_redeem_inactive;
    public static int ic_remove_primary = R.drawable.ic_remove_primary;
    public static int ic_ribbon = R.drawable.ic_ribbon;
    public static int ic_scan_email = R.drawable.ic_scan_email;
    public static int ic_scroll_top = R.drawable.ic_scroll_top;
    public static int ic_security_shield = R.drawable.ic_security_shield;
    public static int ic_selected_server_tick = R.drawable.ic_selected_server_tick;
    /**
     * ic_server_arrow_down and ic_server_arrow_up are separate resources. Toggling between them
     * means reading the other field, not rotating or otherwise deriving one id from the other.
     */
    public static int ic_server_arrow_down = R.drawable.ic_server_arrow_down;
    public static int ic_server_arrow_up = R.drawable.ic_server_arrow_up;
    public static int ic_server_fav = R.drawable.ic_server_fav;
    public static int ic_server_lock = R.drawable.ic_server_lock;
    public static int ic_server_search = R.drawable.ic_server_search;
    public static int ic_server_sort = R.drawable.ic_server_sort;
    public static int ic_set_primary_device = R.drawable.ic_set_primary_device;
    public static int ic_settings_active = R.drawable.ic_settings_active;
    public static int ic_settings_inactive = R.drawable.ic_settings_inactive;
    public static int ic_share = R.drawable.ic_share;
    public static int ic_shield_bottom = R.drawable.ic_shield_bottom;
    public static int ic_singbox_mode = R.drawable.ic_singbox_mode;
    public static int ic_snakbarimage = R.drawable.ic_snakbarimage;
    /**
     * Most ic_special_ names do not follow the ic_ server names above: ic_gaming_server has
     * ic_special_game_flag, and ic_loyality_server has ic_special_loyality_flag. Each of these ids
     * is reached only through its own field.
     */
    public static int ic_special_adblock_flag = R.drawable.ic_special_adblock_flag;
    public static int ic_special_du = R.drawable.ic_special_du;
    public static int ic_special_etisalat = R.drawable.ic_special_etisalat;
    public static int ic_special_game_flag = R.drawable.ic_special_game_flag;
    public static int ic_special_highspeed_flag = R.drawable.ic_special_highspeed_flag;
    public static int ic_special_loyality_flag = R.drawable.ic_special_loyality_flag;
    public static int ic_special_streaming_flag = R.drawable.ic_special_streaming_flag;
    /**
     * ic_speed_test and the three ic_speed_test_shield variants below are four separate ids. The
     * blue and red variants are not derived from the plain shield at run time by this class; each
     * is its own drawable resource.
     */
    public static int ic_speed_test = R.drawable.ic_speed_test;
    public static int ic_speed_test_shield = R.drawable.ic_speed_test_shield;
    public static int ic_speed_test_shield_blue = R.drawable.ic_speed_test_shield_blue;
    public static int ic_speed_test_shield_red = R.drawable.ic_speed_test_shield_red;
    public static int ic_splash_screen_icon = R.drawable.ic_splash_screen_icon;
    public static int ic_split_tunneling = R.drawable.ic_split_tunneling;
    public static int ic_stat_onesignal_default = R.drawable.ic_stat_onesignal_default;
    public static int ic_streaming = R.drawable.ic_streaming;
    public static int ic_streaming_n = R.drawable.ic_streaming_n;
    public static int ic_streaming_server = R.drawable.ic_streaming_server;
    public static int ic_subscription_crown = R.drawable.ic_subscription_crown;
    public static int ic_melmeza = R.drawable.ic_melmeza;
    public static int ic_melmeza_splash = R.drawable.ic_melmeza_splash;
    /**
     * ic_thumb_selected and ic_thumb_unselected are separate ids, like ic_radio_selected and
     * ic_radio_unselected above. The check pair does not follow that pattern: ic_check_circle and
     * ic_unchecked_circle differ by more than an un prefix, so neither name can be built from the
     * other.
     */
    public static int ic_thumb_selected = R.drawable.ic_thumb_selected;
    public static int ic_thumb_unselected = R.drawable.ic_thumb_unselected;
    public static int ic_unchecked_circle = R.drawable.ic_unchecked_circle;
    public static int ic_unlock_features = R.drawable.ic_unlock_features;
    public static int ic_upgrade_access = R.drawable.ic_upgrade_access;
    public static int ic_upload = R.drawable.ic_upload;
    public static int ic_upload_speed_test = R.drawable.ic_upload_speed_test;
    public static int ic_whatsapp = R.drawable.ic_whatsapp;
    /**
     * ic_widget_connected_button and ic_widget_disconnected_button are two independent ids. Code
     * that redraws on a state change has to choose between the two fields itself.
     */
    public static int ic_widget_connected_button = R.drawable.ic_widget_connected_button;
    public static int ic_widget_disconnected_button = R.drawable.ic_widget_disconnected_button;
    public static int ic_windows_device = R.drawable.ic_windows_device;
    public static int icon_privacy_policy = R.drawable.icon_privacy_policy;
    /**
     * icon_shield_init, icon_shield_risk and icon_shield_safe use the prefix icon_ rather than
     * ic_. A name built as "ic_shield_init" does not match them, and getIdentifier on it returns 0
     * when no such resource exists.
     */
    public static int icon_shield_init = R.drawable.icon_shield_init;
    public static int icon_shield_risk = R.drawable.icon_shield_risk;
    public static int icon_shield_safe = R.drawable.icon_shield_safe;
    public static int image_frequent = R.drawable.image_frequent;
    public static int image_support_banner = R.drawable.image_support_banner;
    public static int img_faq_banner = R.drawable.img_faq_banner;
    public static int loyal_ribon = R.drawable.loyal_ribon;
    /**
     * onboarding_1 to onboarding_3 are three numbered fields with no array. Code that steps
     * through them by position must map 1, 2 and 3 to these fields by hand. An index of 0 or 4 has
     * no field and, built into a name for getIdentifier, returns 0 unless such a resource exists.
     */
    public static int onboarding_1 = R.drawable.onboarding_1;
    public static int onboarding_2 = R.drawable.onboarding_2;
    public static int onboarding_3 = R.drawable.onboarding_3;
    /**
     * redeem_copy is a separate resource from copy_redeem near the top of the class. Each field
     * holds its own id, so the two names cannot stand in for each other.
     */
    public static int redeem_copy = R.drawable.redeem_copy;
    public static int melmeza_10_logo = R.drawable.melmeza_10_logo;
    public static int melmeza_icon = R.drawable.melmeza_icon;
    public static int melmeza_splach = R.drawable.melmeza_splach;
    /**
     * The widget_ fields below are ordinary ids like every other field here. Each is copied once
     * when the class is initialized and is resolved to an image only when a caller passes it to a
     * resource API.
     */
    public static int widget_background = R.drawable.widget_background;
    public static int widget_flag_ring = R.drawable.widget_flag_ring;
    public static int widget_login_btn = R.drawable.widget_login_btn;
    public static int widget_spinner_ring = R.drawable.widget_spinner_ring;
    public static int widget_melmeza_logo = R.drawable.widget_melmeza_logo;

}
