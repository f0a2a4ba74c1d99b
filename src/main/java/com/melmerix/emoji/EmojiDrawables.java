/*
 * Holds a fixed table of named int constants and nothing else: 856 public static final fields that
 * other code reads by name. Each value is a compile-time constant, so the Java compiler copies it
 * into every class that refers to it. A changed value therefore reaches those classes only when
 * they are recompiled as well. There are no methods, no mutable state and no required call order.
 * Fields appear in ascending text order of their names, and the values rise with them by exactly
 * one per field, except at the last two fields.
 */
package com.melmerix.emoji;

/**
 * Declared final, so it can't be subclassed, and it exposes only static fields, so nothing here
 * depends on an instance existing. Every value in the class is distinct. That matters if callers
 * use these constants as case labels in a switch, where two equal labels would not compile.
 */
public final class EmojiDrawables {

    /**
     * The first eleven fields have names made of two hex digit groups ending in _20e3. Their
     * values run from 2130837834 to 2130837844 with no gap, so each one is its predecessor plus
     * one.
     */
    public static final int emoji_0023_20e3 = 2130837834;

    public static final int emoji_0030_20e3 = 2130837835;

    public static final int emoji_0031_20e3 = 2130837836;

    public static final int emoji_0032_20e3 = 2130837837;

    public static final int emoji_0033_20e3 = 2130837838;

    public static final int emoji_0034_20e3 = 2130837839;

    public static final int emoji_0035_20e3 = 2130837840;

    public static final int emoji_0036_20e3 = 2130837841;

    public static final int emoji_0037_20e3 = 2130837842;

    public static final int emoji_0038_20e3 = 2130837843;

    public static final int emoji_0039_20e3 = 2130837844;

    /**
     * Shorter names such as this one sort before the long run beginning with 1f because the order
     * compares characters: 00a9 is below 1f004 at the first digit, 0 against 1. The value follows
     * the same order: 2130837845, one above emoji_0039_20e3.
     */
    public static final int emoji_00a9 = 2130837845;

    public static final int emoji_00ae = 2130837846;

    /**
     * From here the values keep climbing by one even when the hex part of the name jumps.
     * emoji_1f0cf follows emoji_1f004 and gets 2130837848, one above 2130837847, although the
     * names differ by far more. A value therefore can't be computed from a name; it has to be read
     * from the field.
     */
    public static final int emoji_1f004 = 2130837847;

    public static final int emoji_1f0cf = 2130837848;

    public static final int emoji_1f170 = 2130837849;

    public static final int emoji_1f171 = 2130837850;

    public static final int emoji_1f17e = 2130837851;

    public static final int emoji_1f17f = 2130837852;

    public static final int emoji_1f18e = 2130837853;

    public static final int emoji_1f191 = 2130837854;

    public static final int emoji_1f192 = 2130837855;

    public static final int emoji_1f193 = 2130837856;

    public static final int emoji_1f194 = 2130837857;

    public static final int emoji_1f195 = 2130837858;

    public static final int emoji_1f196 = 2130837859;

    public static final int emoji_1f197 = 2130837860;

    public static final int emoji_1f198 = 2130837861;

    public static final int emoji_1f199 = 2130837862;

    public static final int emoji_1f19a = 2130837863;

    /**
     * Ten fields with two-group names, 2130837864 through 2130837873, sit between emoji_1f19a and
     * emoji_1f201. In text order, 1f1e8 sorts after 1f19a because the character e follows 9. 1f1fa
     * sorts before 1f201 because 1 precedes 2 at the third character.
     */
    public static final int emoji_1f1e8_1f1f3 = 2130837864;

    public static final int emoji_1f1e9_1f1ea = 2130837865;

    public static final int emoji_1f1ea_1f1f8 = 2130837866;

    public static final int emoji_1f1eb_1f1f7 = 2130837867;

    public static final int emoji_1f1ec_1f1e7 = 2130837868;

    public static final int emoji_1f1ee_1f1f9 = 2130837869;

    public static final int emoji_1f1ef_1f1f5 = 2130837870;

    public static final int emoji_1f1f0_1f1f7 = 2130837871;

    public static final int emoji_1f1f7_1f1fa = 2130837872;

    public static final int emoji_1f1fa_1f1f8 = 2130837873;

    /**
     * Single-group names resume here at 2130837874, one above the last two-group field, so the
     * two-group block takes no extra room in the numbering.
     */
    public static final int emoji_1f201 = 2130837874;

    public static final int emoji_1f202 = 2130837875;

    public static final int emoji_1f21a = 2130837876;

    public static final int emoji_1f22f = 2130837877;

    public static final int emoji_1f232 = 2130837878;

    public static final int emoji_1f233 = 2130837879;

    public static final int emoji_1f234 = 2130837880;

    public static final int emoji_1f235 = 2130837881;

    public static final int emoji_1f236 = 2130837882;

    public static final int emoji_1f237 = 2130837883;

    public static final int emoji_1f238 = 2130837884;

    public static final int emoji_1f239 = 2130837885;

    public static final int emoji_1f23a = 2130837886;

    public static final int emoji_1f250 = 2130837887;

    public static final int emoji_1f251 = 2130837888;

    public static final int emoji_1f300 = 2130837889;

    public static final int emoji_1f301 = 2130837890;

    public static final int emoji_1f302 = 2130837891;

    public static final int emoji_1f303 = 2130837892;

    public static final int emoji_1f304 = 2130837893;

    public static final int emoji_1f305 = 2130837894;

    public static final int emoji_1f306 = 2130837895;

    public static final int emoji_1f307 = 2130837896;

    public static final int emoji_1f308 = 2130837897;

    public static final int emoji_1f309 = 2130837898;

    public static final int emoji_1f30a = 2130837899;

    public static final int emoji_1f30b = 2130837900;

    public static final int emoji_1f30c = 2130837901;

    public static final int emoji_1f30d = 2130837902;

    public static final int emoji_1f30e = 2130837903;

    public static final int emoji_1f30f = 2130837904;

    public static final int emoji_1f310 = 2130837905;

    public static final int emoji_1f311 = 2130837906;

    public static final int emoji_1f312 = 2130837907;

    public static final int emoji_1f313 = 2130837908;

    public static final int emoji_1f314 = 2130837909;

    public static final int emoji_1f315 = 2130837910;

    public static final int emoji_1f316 = 2130837911;

    public static final int emoji_1f317 = 2130837912;

    public static final int emoji_1f318 = 2130837913;

    public static final int emoji_1f319 = 2130837914;

    public static final int emoji_1f31a = 2130837915;

    public static final int emoji_1f31b = 2130837916;

    public static final int emoji_1f31c = 2130837917;

    public static final int emoji_1f31d = 2130837918;

    public static final int emoji_1f31e = 2130837919;

    public static final int emoji_1f31f = 2130837920;

    public static final int emoji_1f330 = 2130837921;

    public static final int emoji_1f331 = 2130837922;

    public static final int emoji_1f332 = 2130837923;

    public static final int emoji_1f333 = 2130837924;

    public static final int emoji_1f334 = 2130837925;

    public static final int emoji_1f335 = 2130837926;

    /**
     * No field is named emoji_1f336, yet emoji_1f337 takes 2130837927, directly after emoji_1f335
     * at 2130837926. The value counts the field's place in the list, not the digits of its name.
     */
    public static final int emoji_1f337 = 2130837927;

    public static final int emoji_1f338 = 2130837928;

    public static final int emoji_1f339 = 2130837929;

    public static final int emoji_1f33a = 2130837930;

    public static final int emoji_1f33b = 2130837931;

    public static final int emoji_1f33c = 2130837932;

    public static final int emoji_1f33d = 2130837933;

    public static final int emoji_1f33e = 2130837934;

    public static final int emoji_1f33f = 2130837935;

    public static final int emoji_1f340 = 2130837936;

    public static final int emoji_1f341 = 2130837937;

    public static final int emoji_1f342 = 2130837938;

    public static final int emoji_1f343 = 2130837939;

    public static final int emoji_1f344 = 2130837940;

    public static final int emoji_1f345 = 2130837941;

    public static final int emoji_1f346 = 2130837942;

    public static final int emoji_1f347 = 2130837943;

    public static final int emoji_1f348 = 2130837944;

    public static final int emoji_1f349 = 2130837945;

    public static final int emoji_1f34a = 2130837946;

    public static final int emoji_1f34b = 2130837947;

    public static final int emoji_1f34c = 2130837948;

    public static final int emoji_1f34d = 2130837949;

    public static final int emoji_1f34e = 2130837950;

    public static final int emoji_1f34f = 2130837951;

    public static final int emoji_1f350 = 2130837952;

    public static final int emoji_1f351 = 2130837953;

    public static final int emoji_1f352 = 2130837954;

    public static final int emoji_1f353 = 2130837955;

    public static final int emoji_1f354 = 2130837956;

    public static final int emoji_1f355 = 2130837957;

    public static final int emoji_1f356 = 2130837958;

    public static final int emoji_1f357 = 2130837959;

    public static final int emoji_1f358 = 2130837960;

    public static final int emoji_1f359 = 2130837961;

    public static final int emoji_1f35a = 2130837962;

    public static final int emoji_1f35b = 2130837963;

    public static final int emoji_1f35c = 2130837964;

    public static final int emoji_1f35d = 2130837965;

    public static final int emoji_1f35e = 2130837966;

    public static final int emoji_1f35f = 2130837967;

    public static final int emoji_1f360 = 2130837968;

    public static final int emoji_1f361 = 2130837969;

    public static final int emoji_1f362 = 2130837970;

    public static final int emoji_1f363 = 2130837971;

    public static final int emoji_1f364 = 2130837972;

    public static final int emoji_1f365 = 2130837973;

    public static final int emoji_1f366 = 2130837974;

    public static final int emoji_1f367 = 2130837975;

    public static final int emoji_1f368 = 2130837976;

    public static final int emoji_1f369 = 2130837977;

    public static final int emoji_1f36a = 2130837978;

    public static final int emoji_1f36b = 2130837979;

    public static final int emoji_1f36c = 2130837980;

    public static final int emoji_1f36d = 2130837981;

    public static final int emoji_1f36e = 2130837982;

    public static final int emoji_1f36f = 2130837983;

    public static final int emoji_1f370 = 2130837984;

    public static final int emoji_1f371 = 2130837985;

    public static final int emoji_1f372 = 2130837986;

    public static final int emoji_1f373 = 2130837987;

    public static final int emoji_1f374 = 2130837988;

    public static final int emoji_1f375 = 2130837989;

    public static final int emoji_1f376 = 2130837990;

    public static final int emoji_1f377 = 2130837991;

    public static final int emoji_1f378 = 2130837992;

    public static final int emoji_1f379 = 2130837993;

    public static final int emoji_1f37a = 2130837994;

    public static final int emoji_1f37b = 2130837995;

    public static final int emoji_1f37c = 2130837996;

    /**
     * The name jumps from 1f37c to 1f380 while the value steps only from 2130837996 to 2130837997,
     * another case where a gap in the names leaves no gap in the values.
     */
    public static final int emoji_1f380 = 2130837997;

    public static final int emoji_1f381 = 2130837998;

    public static final int emoji_1f382 = 2130837999;

    public static final int emoji_1f383 = 2130838000;

    public static final int emoji_1f384 = 2130838001;

    public static final int emoji_1f385 = 2130838002;

    public static final int emoji_1f386 = 2130838003;

    public static final int emoji_1f387 = 2130838004;

    public static final int emoji_1f388 = 2130838005;

    public static final int emoji_1f389 = 2130838006;

    public static final int emoji_1f38a = 2130838007;

    public static final int emoji_1f38b = 2130838008;

    public static final int emoji_1f38c = 2130838009;

    public static final int emoji_1f38d = 2130838010;

    public static final int emoji_1f38e = 2130838011;

    public static final int emoji_1f38f = 2130838012;

    public static final int emoji_1f390 = 2130838013;

    public static final int emoji_1f391 = 2130838014;

    public static final int emoji_1f392 = 2130838015;

    public static final int emoji_1f393 = 2130838016;

    public static final int emoji_1f3a0 = 2130838017;

    public static final int emoji_1f3a1 = 2130838018;

    public static final int emoji_1f3a2 = 2130838019;

    public static final int emoji_1f3a3 = 2130838020;

    public static final int emoji_1f3a4 = 2130838021;

    public static final int emoji_1f3a5 = 2130838022;

    public static final int emoji_1f3a6 = 2130838023;

    public static final int emoji_1f3a7 = 2130838024;

    public static final int emoji_1f3a8 = 2130838025;

    public static final int emoji_1f3a9 = 2130838026;

    public static final int emoji_1f3aa = 2130838027;

    public static final int emoji_1f3ab = 2130838028;

    public static final int emoji_1f3ac = 2130838029;

    public static final int emoji_1f3ad = 2130838030;

    public static final int emoji_1f3ae = 2130838031;

    public static final int emoji_1f3af = 2130838032;

    public static final int emoji_1f3b0 = 2130838033;

    public static final int emoji_1f3b1 = 2130838034;

    public static final int emoji_1f3b2 = 2130838035;

    public static final int emoji_1f3b3 = 2130838036;

    public static final int emoji_1f3b4 = 2130838037;

    public static final int emoji_1f3b5 = 2130838038;

    public static final int emoji_1f3b6 = 2130838039;

    public static final int emoji_1f3b7 = 2130838040;

    public static final int emoji_1f3b8 = 2130838041;

    public static final int emoji_1f3b9 = 2130838042;

    public static final int emoji_1f3ba = 2130838043;

    public static final int emoji_1f3bb = 2130838044;

    public static final int emoji_1f3bc = 2130838045;

    public static final int emoji_1f3bd = 2130838046;

    public static final int emoji_1f3be = 2130838047;

    public static final int emoji_1f3bf = 2130838048;

    public static final int emoji_1f3c0 = 2130838049;

    public static final int emoji_1f3c1 = 2130838050;

    public static final int emoji_1f3c2 = 2130838051;

    public static final int emoji_1f3c3 = 2130838052;

    public static final int emoji_1f3c4 = 2130838053;

    /**
     * There is no 1f3c5 between the neighbouring names, but the value still moves only from
     * 2130838053 to 2130838054.
     */
    public static final int emoji_1f3c6 = 2130838054;

    public static final int emoji_1f3c7 = 2130838055;

    public static final int emoji_1f3c8 = 2130838056;

    public static final int emoji_1f3c9 = 2130838057;

    public static final int emoji_1f3ca = 2130838058;

    public static final int emoji_1f3e0 = 2130838059;

    public static final int emoji_1f3e1 = 2130838060;

    public static final int emoji_1f3e2 = 2130838061;

    public static final int emoji_1f3e3 = 2130838062;

    public static final int emoji_1f3e4 = 2130838063;

    public static final int emoji_1f3e5 = 2130838064;

    public static final int emoji_1f3e6 = 2130838065;

    public static final int emoji_1f3e7 = 2130838066;

    public static final int emoji_1f3e8 = 2130838067;

    public static final int emoji_1f3e9 = 2130838068;

    public static final int emoji_1f3ea = 2130838069;

    public static final int emoji_1f3eb = 2130838070;

    public static final int emoji_1f3ec = 2130838071;

    public static final int emoji_1f3ed = 2130838072;

    public static final int emoji_1f3ee = 2130838073;

    public static final int emoji_1f3ef = 2130838074;

    public static final int emoji_1f3f0 = 2130838075;

    /**
     * The third hex digit of the names rolls over from 1f3f0 to 1f400, and the value simply
     * continues from 2130838075 to 2130838076.
     */
    public static final int emoji_1f400 = 2130838076;

    public static final int emoji_1f401 = 2130838077;

    public static final int emoji_1f402 = 2130838078;

    public static final int emoji_1f403 = 2130838079;

    public static final int emoji_1f404 = 2130838080;

    public static final int emoji_1f405 = 2130838081;

    public static final int emoji_1f406 = 2130838082;

    public static final int emoji_1f407 = 2130838083;

    public static final int emoji_1f408 = 2130838084;

    public static final int emoji_1f409 = 2130838085;

    public static final int emoji_1f40a = 2130838086;

    public static final int emoji_1f40b = 2130838087;

    public static final int emoji_1f40c = 2130838088;

    public static final int emoji_1f40d = 2130838089;

    public static final int emoji_1f40e = 2130838090;

    public static final int emoji_1f40f = 2130838091;

    public static final int emoji_1f410 = 2130838092;

    public static final int emoji_1f411 = 2130838093;

    public static final int emoji_1f412 = 2130838094;

    public static final int emoji_1f413 = 2130838095;

    public static final int emoji_1f414 = 2130838096;

    public static final int emoji_1f415 = 2130838097;

    public static final int emoji_1f416 = 2130838098;

    public static final int emoji_1f417 = 2130838099;

    public static final int emoji_1f418 = 2130838100;

    public static final int emoji_1f419 = 2130838101;

    public static final int emoji_1f41a = 2130838102;

    public static final int emoji_1f41b = 2130838103;

    public static final int emoji_1f41c = 2130838104;

    public static final int emoji_1f41d = 2130838105;

    public static final int emoji_1f41e = 2130838106;

    public static final int emoji_1f41f = 2130838107;

    public static final int emoji_1f420 = 2130838108;

    public static final int emoji_1f421 = 2130838109;

    public static final int emoji_1f422 = 2130838110;

    public static final int emoji_1f423 = 2130838111;

    public static final int emoji_1f424 = 2130838112;

    public static final int emoji_1f425 = 2130838113;

    public static final int emoji_1f426 = 2130838114;

    public static final int emoji_1f427 = 2130838115;

    public static final int emoji_1f428 = 2130838116;

    public static final int emoji_1f429 = 2130838117;

    public static final int emoji_1f42a = 2130838118;

    public static final int emoji_1f42b = 2130838119;

    public static final int emoji_1f42c = 2130838120;

    public static final int emoji_1f42d = 2130838121;

    public static final int emoji_1f42e = 2130838122;

    public static final int emoji_1f42f = 2130838123;

    public static final int emoji_1f430 = 2130838124;

    public static final int emoji_1f431 = 2130838125;

    public static final int emoji_1f432 = 2130838126;

    public static final int emoji_1f433 = 2130838127;

    public static final int emoji_1f434 = 2130838128;

    public static final int emoji_1f435 = 2130838129;

    public static final int emoji_1f436 = 2130838130;

    public static final int emoji_1f437 = 2130838131;

    public static final int emoji_1f438 = 2130838132;

    public static final int emoji_1f439 = 2130838133;

    public static final int emoji_1f43a = 2130838134;

    public static final int emoji_1f43b = 2130838135;

    public static final int emoji_1f43c = 2130838136;

    public static final int emoji_1f43d = 2130838137;

    public static final int emoji_1f43e = 2130838138;

    public static final int emoji_1f440 = 2130838139;

    /**
     * The name skips from 1f440 to 1f442, while the value stays contiguous: 2130838139 before,
     * 2130838140 here.
     */
    public static final int emoji_1f442 = 2130838140;

    public static final int emoji_1f443 = 2130838141;

    public static final int emoji_1f444 = 2130838142;

    public static final int emoji_1f445 = 2130838143;

    public static final int emoji_1f446 = 2130838144;

    public static final int emoji_1f447 = 2130838145;

    public static final int emoji_1f448 = 2130838146;

    public static final int emoji_1f449 = 2130838147;

    public static final int emoji_1f44a = 2130838148;

    public static final int emoji_1f44b = 2130838149;

    public static final int emoji_1f44c = 2130838150;

    public static final int emoji_1f44d = 2130838151;

    public static final int emoji_1f44e = 2130838152;

    public static final int emoji_1f44f = 2130838153;

    public static final int emoji_1f450 = 2130838154;

    public static final int emoji_1f451 = 2130838155;

    public static final int emoji_1f452 = 2130838156;

    public static final int emoji_1f453 = 2130838157;

    public static final int emoji_1f454 = 2130838158;

    public static final int emoji_1f455 = 2130838159;

    public static final int emoji_1f456 = 2130838160;

    public static final int emoji_1f457 = 2130838161;

    public static final int emoji_1f458 = 2130838162;

    public static final int emoji_1f459 = 2130838163;

    public static final int emoji_1f45a = 2130838164;

    public static final int emoji_1f45b = 2130838165;

    public static final int emoji_1f45c = 2130838166;

    public static final int emoji_1f45d = 2130838167;

    public static final int emoji_1f45e = 2130838168;

    public static final int emoji_1f45f = 2130838169;

    public static final int emoji_1f460 = 2130838170;

    public static final int emoji_1f461 = 2130838171;

    public static final int emoji_1f462 = 2130838172;

    public static final int emoji_1f463 = 2130838173;

    public static final int emoji_1f464 = 2130838174;

    public static final int emoji_1f465 = 2130838175;

    public static final int emoji_1f466 = 2130838176;

    public static final int emoji_1f467 = 2130838177;

    public static final int emoji_1f468 = 2130838178;

    public static final int emoji_1f469 = 2130838179;

    public static final int emoji_1f46a = 2130838180;

    public static final int emoji_1f46b = 2130838181;

    public static final int emoji_1f46c = 2130838182;

    public static final int emoji_1f46d = 2130838183;

    public static final int emoji_1f46e = 2130838184;

    public static final int emoji_1f46f = 2130838185;

    public static final int emoji_1f470 = 2130838186;

    public static final int emoji_1f471 = 2130838187;

    public static final int emoji_1f472 = 2130838188;

    public static final int emoji_1f473 = 2130838189;

    public static final int emoji_1f474 = 2130838190;

    public static final int emoji_1f475 = 2130838191;

    public static final int emoji_1f476 = 2130838192;

    public static final int emoji_1f477 = 2130838193;

    public static final int emoji_1f478 = 2130838194;

    public static final int emoji_1f479 = 2130838195;

    public static final int emoji_1f47a = 2130838196;

    public static final int emoji_1f47b = 2130838197;

    public static final int emoji_1f47c = 2130838198;

    public static final int emoji_1f47d = 2130838199;

    public static final int emoji_1f47e = 2130838200;

    public static final int emoji_1f47f = 2130838201;

    public static final int emoji_1f480 = 2130838202;

    public static final int emoji_1f481 = 2130838203;

    public static final int emoji_1f482 = 2130838204;

    public static final int emoji_1f483 = 2130838205;

    public static final int emoji_1f484 = 2130838206;

    public static final int emoji_1f485 = 2130838207;

    public static final int emoji_1f486 = 2130838208;

    public static final int emoji_1f487 = 2130838209;

    public static final int emoji_1f488 = 2130838210;

    public static final int emoji_1f489 = 2130838211;

    public static final int emoji_1f48a = 2130838212;

    public static final int emoji_1f48b = 2130838213;

    public static final int emoji_1f48c = 2130838214;

    public static final int emoji_1f48d = 2130838215;

    public static final int emoji_1f48e = 2130838216;

    public static final int emoji_1f48f = 2130838217;

    public static final int emoji_1f490 = 2130838218;

    public static final int emoji_1f491 = 2130838219;

    public static final int emoji_1f492 = 2130838220;

    public static final int emoji_1f493 = 2130838221;

    public static final int emoji_1f494 = 2130838222;

    public static final int emoji_1f495 = 2130838223;

    public static final int emoji_1f496 = 2130838224;

    public static final int emoji_1f497 = 2130838225;

    public static final int emoji_1f498 = 2130838226;

    public static final int emoji_1f499 = 2130838227;

    public static final int emoji_1f49a = 2130838228;

    public static final int emoji_1f49b = 2130838229;

    public static final int emoji_1f49c = 2130838230;

    public static final int emoji_1f49d = 2130838231;

    public static final int emoji_1f49e = 2130838232;

    public static final int emoji_1f49f = 2130838233;

    public static final int emoji_1f4a0 = 2130838234;

    public static final int emoji_1f4a1 = 2130838235;

    public static final int emoji_1f4a2 = 2130838236;

    public static final int emoji_1f4a3 = 2130838237;

    public static final int emoji_1f4a4 = 2130838238;

    public static final int emoji_1f4a5 = 2130838239;

    public static final int emoji_1f4a6 = 2130838240;

    public static final int emoji_1f4a7 = 2130838241;

    public static final int emoji_1f4a8 = 2130838242;

    public static final int emoji_1f4a9 = 2130838243;

    public static final int emoji_1f4aa = 2130838244;

    public static final int emoji_1f4ab = 2130838245;

    public static final int emoji_1f4ac = 2130838246;

    public static final int emoji_1f4ad = 2130838247;

    public static final int emoji_1f4ae = 2130838248;

    public static final int emoji_1f4af = 2130838249;

    public static final int emoji_1f4b0 = 2130838250;

    public static final int emoji_1f4b1 = 2130838251;

    public static final int emoji_1f4b2 = 2130838252;

    public static final int emoji_1f4b3 = 2130838253;

    public static final int emoji_1f4b4 = 2130838254;

    public static final int emoji_1f4b5 = 2130838255;

    public static final int emoji_1f4b6 = 2130838256;

    public static final int emoji_1f4b7 = 2130838257;

    public static final int emoji_1f4b8 = 2130838258;

    public static final int emoji_1f4b9 = 2130838259;

    public static final int emoji_1f4ba = 2130838260;

    public static final int emoji_1f4bb = 2130838261;

    public static final int emoji_1f4bc = 2130838262;

    public static final int emoji_1f4bd = 2130838263;

    public static final int emoji_1f4be = 2130838264;

    public static final int emoji_1f4bf = 2130838265;

    public static final int emoji_1f4c0 = 2130838266;

    public static final int emoji_1f4c1 = 2130838267;

    public static final int emoji_1f4c2 = 2130838268;

    public static final int emoji_1f4c3 = 2130838269;

    public static final int emoji_1f4c4 = 2130838270;

    public static final int emoji_1f4c5 = 2130838271;

    public static final int emoji_1f4c6 = 2130838272;

    public static final int emoji_1f4c7 = 2130838273;

    public static final int emoji_1f4c8 = 2130838274;

    public static final int emoji_1f4c9 = 2130838275;

    public static final int emoji_1f4ca = 2130838276;

    public static final int emoji_1f4cb = 2130838277;

    public static final int emoji_1f4cc = 2130838278;

    public static final int emoji_1f4cd = 2130838279;

    public static final int emoji_1f4ce = 2130838280;

    public static final int emoji_1f4cf = 2130838281;

    public static final int emoji_1f4d0 = 2130838282;

    public static final int emoji_1f4d1 = 2130838283;

    public static final int emoji_1f4d2 = 2130838284;

    public static final int emoji_1f4d3 = 2130838285;

    public static final int emoji_1f4d4 = 2130838286;

    public static final int emoji_1f4d5 = 2130838287;

    public static final int emoji_1f4d6 = 2130838288;

    public static final int emoji_1f4d7 = 2130838289;

    public static final int emoji_1f4d8 = 2130838290;

    public static final int emoji_1f4d9 = 2130838291;

    public static final int emoji_1f4da = 2130838292;

    public static final int emoji_1f4db = 2130838293;

    public static final int emoji_1f4dc = 2130838294;

    public static final int emoji_1f4dd = 2130838295;

    public static final int emoji_1f4de = 2130838296;

    public static final int emoji_1f4df = 2130838297;

    public static final int emoji_1f4e0 = 2130838298;

    public static final int emoji_1f4e1 = 2130838299;

    public static final int emoji_1f4e2 = 2130838300;

    public static final int emoji_1f4e3 = 2130838301;

    public static final int emoji_1f4e4 = 2130838302;

    public static final int emoji_1f4e5 = 2130838303;

    public static final int emoji_1f4e6 = 2130838304;

    public static final int emoji_1f4e7 = 2130838305;

    public static final int emoji_1f4e8 = 2130838306;

    public static final int emoji_1f4e9 = 2130838307;

    public static final int emoji_1f4ea = 2130838308;

    public static final int emoji_1f4eb = 2130838309;

    public static final int emoji_1f4ec = 2130838310;

    public static final int emoji_1f4ed = 2130838311;

    public static final int emoji_1f4ee = 2130838312;

    public static final int emoji_1f4ef = 2130838313;

    public static final int emoji_1f4f0 = 2130838314;

    public static final int emoji_1f4f1 = 2130838315;

    public static final int emoji_1f4f2 = 2130838316;

    public static final int emoji_1f4f3 = 2130838317;

    public static final int emoji_1f4f4 = 2130838318;

    public static final int emoji_1f4f5 = 2130838319;

    public static final int emoji_1f4f6 = 2130838320;

    public static final int emoji_1f4f7 = 2130838321;

    /**
     * The name skips from 1f4f7 to 1f4f9, and the value moves by one, from 2130838321 to
     * 2130838322.
     */
    public static final int emoji_1f4f9 = 2130838322;

    public static final int emoji_1f4fa = 2130838323;

    public static final int emoji_1f4fb = 2130838324;

    public static final int emoji_1f4fc = 2130838325;

    public static final int emoji_1f500 = 2130838326;

    public static final int emoji_1f501 = 2130838327;

    public static final int emoji_1f502 = 2130838328;

    public static final int emoji_1f503 = 2130838329;

    public static final int emoji_1f504 = 2130838330;

    public static final int emoji_1f505 = 2130838331;

    public static final int emoji_1f506 = 2130838332;

    public static final int emoji_1f507 = 2130838333;

    /**
     * The name skips from 1f507 to 1f509, and the value moves by one, from 2130838333 to
     * 2130838334.
     */
    public static final int emoji_1f509 = 2130838334;

    public static final int emoji_1f50a = 2130838335;

    public static final int emoji_1f50b = 2130838336;

    public static final int emoji_1f50c = 2130838337;

    public static final int emoji_1f50d = 2130838338;

    public static final int emoji_1f50e = 2130838339;

    public static final int emoji_1f50f = 2130838340;

    public static final int emoji_1f510 = 2130838341;

    public static final int emoji_1f511 = 2130838342;

    public static final int emoji_1f512 = 2130838343;

    public static final int emoji_1f513 = 2130838344;

    public static final int emoji_1f514 = 2130838345;

    public static final int emoji_1f515 = 2130838346;

    public static final int emoji_1f516 = 2130838347;

    public static final int emoji_1f517 = 2130838348;

    public static final int emoji_1f518 = 2130838349;

    public static final int emoji_1f519 = 2130838350;

    public static final int emoji_1f51a = 2130838351;

    public static final int emoji_1f51b = 2130838352;

    public static final int emoji_1f51c = 2130838353;

    public static final int emoji_1f51d = 2130838354;

    public static final int emoji_1f51e = 2130838355;

    public static final int emoji_1f51f = 2130838356;

    public static final int emoji_1f520 = 2130838357;

    public static final int emoji_1f521 = 2130838358;

    public static final int emoji_1f522 = 2130838359;

    public static final int emoji_1f523 = 2130838360;

    public static final int emoji_1f524 = 2130838361;

    public static final int emoji_1f525 = 2130838362;

    public static final int emoji_1f526 = 2130838363;

    public static final int emoji_1f527 = 2130838364;

    public static final int emoji_1f528 = 2130838365;

    public static final int emoji_1f529 = 2130838366;

    public static final int emoji_1f52a = 2130838367;

    public static final int emoji_1f52b = 2130838368;

    public static final int emoji_1f52c = 2130838369;

    public static final int emoji_1f52d = 2130838370;

    public static final int emoji_1f52e = 2130838371;

    public static final int emoji_1f52f = 2130838372;

    public static final int emoji_1f530 = 2130838373;

    public static final int emoji_1f531 = 2130838374;

    public static final int emoji_1f532 = 2130838375;

    public static final int emoji_1f533 = 2130838376;

    public static final int emoji_1f534 = 2130838377;

    public static final int emoji_1f535 = 2130838378;

    public static final int emoji_1f536 = 2130838379;

    public static final int emoji_1f537 = 2130838380;

    public static final int emoji_1f538 = 2130838381;

    public static final int emoji_1f539 = 2130838382;

    public static final int emoji_1f53a = 2130838383;

    public static final int emoji_1f53b = 2130838384;

    public static final int emoji_1f53c = 2130838385;

    public static final int emoji_1f53d = 2130838386;

    /**
     * The name leaps from 1f53d to 1f550 while the value rises by one, 2130838386 to 2130838387.
     */
    public static final int emoji_1f550 = 2130838387;

    public static final int emoji_1f551 = 2130838388;

    public static final int emoji_1f552 = 2130838389;

    public static final int emoji_1f553 = 2130838390;

    public static final int emoji_1f554 = 2130838391;

    public static final int emoji_1f555 = 2130838392;

    public static final int emoji_1f556 = 2130838393;

    public static final int emoji_1f557 = 2130838394;

    public static final int emoji_1f558 = 2130838395;

    public static final int emoji_1f559 = 2130838396;

    public static final int emoji_1f55a = 2130838397;

    public static final int emoji_1f55b = 2130838398;

    public static final int emoji_1f55c = 2130838399;

    public static final int emoji_1f55d = 2130838400;

    public static final int emoji_1f55e = 2130838401;

    public static final int emoji_1f55f = 2130838402;

    public static final int emoji_1f560 = 2130838403;

    public static final int emoji_1f561 = 2130838404;

    public static final int emoji_1f562 = 2130838405;

    public static final int emoji_1f563 = 2130838406;

    public static final int emoji_1f564 = 2130838407;

    public static final int emoji_1f565 = 2130838408;

    public static final int emoji_1f566 = 2130838409;

    public static final int emoji_1f567 = 2130838410;

    /**
     * The hex part of the name jumps by 148, from 1f567 to 1f5fb, yet the value rises by only one,
     * from 2130838410 to 2130838411.
     */
    public static final int emoji_1f5fb = 2130838411;

    public static final int emoji_1f5fc = 2130838412;

    public static final int emoji_1f5fd = 2130838413;

    public static final int emoji_1f5fe = 2130838414;

    public static final int emoji_1f5ff = 2130838415;

    /**
     * The distance from the first field gives the position in the list: 2130838416 minus
     * 2130837834 is 582, so 582 fields come before this one. This arithmetic holds for every field
     * up to emoticon_del_btn_press, and for none after it.
     */
    public static final int emoji_1f600 = 2130838416;

    public static final int emoji_1f601 = 2130838417;

    public static final int emoji_1f602 = 2130838418;

    public static final int emoji_1f603 = 2130838419;

    public static final int emoji_1f604 = 2130838420;

    public static final int emoji_1f605 = 2130838421;

    public static final int emoji_1f606 = 2130838422;

    public static final int emoji_1f607 = 2130838423;

    public static final int emoji_1f608 = 2130838424;

    public static final int emoji_1f609 = 2130838425;

    public static final int emoji_1f60a = 2130838426;

    public static final int emoji_1f60b = 2130838427;

    public static final int emoji_1f60c = 2130838428;

    public static final int emoji_1f60d = 2130838429;

    public static final int emoji_1f60e = 2130838430;

    public static final int emoji_1f60f = 2130838431;

    public static final int emoji_1f610 = 2130838432;

    public static final int emoji_1f611 = 2130838433;

    public static final int emoji_1f612 = 2130838434;

    public static final int emoji_1f613 = 2130838435;

    public static final int emoji_1f614 = 2130838436;

    public static final int emoji_1f615 = 2130838437;

    public static final int emoji_1f616 = 2130838438;

    public static final int emoji_1f617 = 2130838439;

    public static final int emoji_1f618 = 2130838440;

    public static final int emoji_1f619 = 2130838441;

    public static final int emoji_1f61a = 2130838442;

    public static final int emoji_1f61b = 2130838443;

    public static final int emoji_1f61c = 2130838444;

    public static final int emoji_1f61d = 2130838445;

    public static final int emoji_1f61e = 2130838446;

    public static final int emoji_1f61f = 2130838447;

    public static final int emoji_1f620 = 2130838448;

    public static final int emoji_1f621 = 2130838449;

    public static final int emoji_1f622 = 2130838450;

    public static final int emoji_1f623 = 2130838451;

    public static final int emoji_1f624 = 2130838452;

    public static final int emoji_1f625 = 2130838453;

    public static final int emoji_1f626 = 2130838454;

    public static final int emoji_1f627 = 2130838455;

    public static final int emoji_1f628 = 2130838456;

    public static final int emoji_1f629 = 2130838457;

    public static final int emoji_1f62a = 2130838458;

    public static final int emoji_1f62b = 2130838459;

    public static final int emoji_1f62c = 2130838460;

    public static final int emoji_1f62d = 2130838461;

    public static final int emoji_1f62e = 2130838462;

    public static final int emoji_1f62f = 2130838463;

    public static final int emoji_1f630 = 2130838464;

    public static final int emoji_1f631 = 2130838465;

    public static final int emoji_1f632 = 2130838466;

    public static final int emoji_1f633 = 2130838467;

    public static final int emoji_1f634 = 2130838468;

    public static final int emoji_1f635 = 2130838469;

    public static final int emoji_1f636 = 2130838470;

    public static final int emoji_1f637 = 2130838471;

    public static final int emoji_1f638 = 2130838472;

    public static final int emoji_1f639 = 2130838473;

    public static final int emoji_1f63a = 2130838474;

    public static final int emoji_1f63b = 2130838475;

    public static final int emoji_1f63c = 2130838476;

    public static final int emoji_1f63d = 2130838477;

    public static final int emoji_1f63e = 2130838478;

    public static final int emoji_1f63f = 2130838479;

    public static final int emoji_1f640 = 2130838480;

    /**
     * The name skips four steps, from 1f640 to 1f645, while the value moves from 2130838480 to
     * 2130838481.
     */
    public static final int emoji_1f645 = 2130838481;

    public static final int emoji_1f646 = 2130838482;

    public static final int emoji_1f647 = 2130838483;

    public static final int emoji_1f648 = 2130838484;

    public static final int emoji_1f649 = 2130838485;

    public static final int emoji_1f64a = 2130838486;

    public static final int emoji_1f64b = 2130838487;

    public static final int emoji_1f64c = 2130838488;

    public static final int emoji_1f64d = 2130838489;

    public static final int emoji_1f64e = 2130838490;

    public static final int emoji_1f64f = 2130838491;

    /**
     * The name jumps from 1f64f to 1f680, and the value continues from 2130838491 to 2130838492.
     */
    public static final int emoji_1f680 = 2130838492;

    public static final int emoji_1f681 = 2130838493;

    public static final int emoji_1f682 = 2130838494;

    public static final int emoji_1f683 = 2130838495;

    public static final int emoji_1f684 = 2130838496;

    public static final int emoji_1f685 = 2130838497;

    public static final int emoji_1f686 = 2130838498;

    public static final int emoji_1f687 = 2130838499;

    public static final int emoji_1f688 = 2130838500;

    public static final int emoji_1f689 = 2130838501;

    public static final int emoji_1f68a = 2130838502;

    /**
     * The name skips from 1f68a to 1f68c, while the value stays contiguous at 2130838502 then
     * 2130838503.
     */
    public static final int emoji_1f68c = 2130838503;

    public static final int emoji_1f68d = 2130838504;

    public static final int emoji_1f68e = 2130838505;

    public static final int emoji_1f68f = 2130838506;

    public static final int emoji_1f690 = 2130838507;

    public static final int emoji_1f691 = 2130838508;

    public static final int emoji_1f692 = 2130838509;

    public static final int emoji_1f693 = 2130838510;

    public static final int emoji_1f694 = 2130838511;

    public static final int emoji_1f695 = 2130838512;

    public static final int emoji_1f696 = 2130838513;

    public static final int emoji_1f697 = 2130838514;

    public static final int emoji_1f698 = 2130838515;

    public static final int emoji_1f699 = 2130838516;

    public static final int emoji_1f69a = 2130838517;

    public static final int emoji_1f69b = 2130838518;

    public static final int emoji_1f69c = 2130838519;

    public static final int emoji_1f69d = 2130838520;

    public static final int emoji_1f69e = 2130838521;

    public static final int emoji_1f69f = 2130838522;

    public static final int emoji_1f6a0 = 2130838523;

    public static final int emoji_1f6a1 = 2130838524;

    public static final int emoji_1f6a2 = 2130838525;

    public static final int emoji_1f6a3 = 2130838526;

    public static final int emoji_1f6a4 = 2130838527;

    public static final int emoji_1f6a5 = 2130838528;

    public static final int emoji_1f6a6 = 2130838529;

    public static final int emoji_1f6a7 = 2130838530;

    public static final int emoji_1f6a8 = 2130838531;

    public static final int emoji_1f6a9 = 2130838532;

    public static final int emoji_1f6aa = 2130838533;

    public static final int emoji_1f6ab = 2130838534;

    public static final int emoji_1f6ac = 2130838535;

    public static final int emoji_1f6ad = 2130838536;

    public static final int emoji_1f6ae = 2130838537;

    public static final int emoji_1f6af = 2130838538;

    public static final int emoji_1f6b0 = 2130838539;

    public static final int emoji_1f6b1 = 2130838540;

    public static final int emoji_1f6b2 = 2130838541;

    public static final int emoji_1f6b3 = 2130838542;

    public static final int emoji_1f6b4 = 2130838543;

    public static final int emoji_1f6b5 = 2130838544;

    public static final int emoji_1f6b6 = 2130838545;

    public static final int emoji_1f6b7 = 2130838546;

    public static final int emoji_1f6b8 = 2130838547;

    public static final int emoji_1f6b9 = 2130838548;

    public static final int emoji_1f6ba = 2130838549;

    public static final int emoji_1f6bb = 2130838550;

    public static final int emoji_1f6bc = 2130838551;

    public static final int emoji_1f6bd = 2130838552;

    public static final int emoji_1f6be = 2130838553;

    public static final int emoji_1f6bf = 2130838554;

    public static final int emoji_1f6c0 = 2130838555;

    public static final int emoji_1f6c1 = 2130838556;

    public static final int emoji_1f6c2 = 2130838557;

    public static final int emoji_1f6c3 = 2130838558;

    public static final int emoji_1f6c4 = 2130838559;

    public static final int emoji_1f6c5 = 2130838560;

    /**
     * Text order, not numeric order, places this name after emoji_1f6c5. As hex, 203c is smaller
     * than 1f6c5, but as text its first digit, 2, follows 1. The value, 2130838561, is one above
     * emoji_1f6c5's 2130838560.
     */
    public static final int emoji_203c = 2130838561;

    public static final int emoji_2049 = 2130838562;

    public static final int emoji_2122 = 2130838563;

    public static final int emoji_2139 = 2130838564;

    public static final int emoji_2194 = 2130838565;

    public static final int emoji_2195 = 2130838566;

    public static final int emoji_2196 = 2130838567;

    public static final int emoji_2197 = 2130838568;

    public static final int emoji_2198 = 2130838569;

    public static final int emoji_2199 = 2130838570;

    public static final int emoji_21a9 = 2130838571;

    public static final int emoji_21aa = 2130838572;

    public static final int emoji_231a = 2130838573;

    public static final int emoji_231b = 2130838574;

    public static final int emoji_23e9 = 2130838575;

    public static final int emoji_23ea = 2130838576;

    public static final int emoji_23eb = 2130838577;

    public static final int emoji_23ec = 2130838578;

    public static final int emoji_23f0 = 2130838579;

    public static final int emoji_23f3 = 2130838580;

    public static final int emoji_24c2 = 2130838581;

    public static final int emoji_25aa = 2130838582;

    public static final int emoji_25ab = 2130838583;

    public static final int emoji_25b6 = 2130838584;

    public static final int emoji_25c0 = 2130838585;

    public static final int emoji_25fb = 2130838586;

    public static final int emoji_25fc = 2130838587;

    public static final int emoji_25fd = 2130838588;

    public static final int emoji_25fe = 2130838589;

    public static final int emoji_2600 = 2130838590;

    public static final int emoji_2601 = 2130838591;

    public static final int emoji_260e = 2130838592;

    public static final int emoji_2611 = 2130838593;

    public static final int emoji_2614 = 2130838594;

    public static final int emoji_2615 = 2130838595;

    public static final int emoji_261d = 2130838596;

    public static final int emoji_263a = 2130838597;

    public static final int emoji_2648 = 2130838598;

    public static final int emoji_2649 = 2130838599;

    public static final int emoji_264a = 2130838600;

    public static final int emoji_264b = 2130838601;

    public static final int emoji_264c = 2130838602;

    public static final int emoji_264d = 2130838603;

    public static final int emoji_264e = 2130838604;

    public static final int emoji_264f = 2130838605;

    public static final int emoji_2650 = 2130838606;

    public static final int emoji_2651 = 2130838607;

    public static final int emoji_2652 = 2130838608;

    public static final int emoji_2653 = 2130838609;

    /**
     * The name leaps from 2653 to 2660, and the value continues one step on, from 2130838609 to
     * 2130838610.
     */
    public static final int emoji_2660 = 2130838610;

    public static final int emoji_2663 = 2130838611;

    public static final int emoji_2665 = 2130838612;

    public static final int emoji_2666 = 2130838613;

    public static final int emoji_2668 = 2130838614;

    public static final int emoji_267b = 2130838615;

    public static final int emoji_267f = 2130838616;

    public static final int emoji_2693 = 2130838617;

    public static final int emoji_26a0 = 2130838618;

    public static final int emoji_26a1 = 2130838619;

    public static final int emoji_26aa = 2130838620;

    public static final int emoji_26ab = 2130838621;

    public static final int emoji_26bd = 2130838622;

    public static final int emoji_26be = 2130838623;

    public static final int emoji_26c4 = 2130838624;

    public static final int emoji_26c5 = 2130838625;

    public static final int emoji_26ce = 2130838626;

    public static final int emoji_26d4 = 2130838627;

    public static final int emoji_26ea = 2130838628;

    public static final int emoji_26f2 = 2130838629;

    public static final int emoji_26f3 = 2130838630;

    public static final int emoji_26f5 = 2130838631;

    public static final int emoji_26fa = 2130838632;

    public static final int emoji_26fd = 2130838633;

    public static final int emoji_2702 = 2130838634;

    public static final int emoji_2705 = 2130838635;

    public static final int emoji_2708 = 2130838636;

    public static final int emoji_2709 = 2130838637;

    public static final int emoji_270a = 2130838638;

    public static final int emoji_270b = 2130838639;

    public static final int emoji_270c = 2130838640;

    public static final int emoji_270f = 2130838641;

    public static final int emoji_2712 = 2130838642;

    public static final int emoji_2714 = 2130838643;

    public static final int emoji_2716 = 2130838644;

    public static final int emoji_2728 = 2130838645;

    public static final int emoji_2733 = 2130838646;

    public static final int emoji_2734 = 2130838647;

    public static final int emoji_2744 = 2130838648;

    public static final int emoji_2747 = 2130838649;

    public static final int emoji_274c = 2130838650;

    public static final int emoji_274e = 2130838651;

    public static final int emoji_2753 = 2130838652;

    public static final int emoji_2754 = 2130838653;

    public static final int emoji_2755 = 2130838654;

    public static final int emoji_2757 = 2130838655;

    public static final int emoji_2764 = 2130838656;

    public static final int emoji_2795 = 2130838657;

    public static final int emoji_2796 = 2130838658;

    public static final int emoji_2797 = 2130838659;

    public static final int emoji_27a1 = 2130838660;

    public static final int emoji_27b0 = 2130838661;

    public static final int emoji_27bf = 2130838662;

    public static final int emoji_2934 = 2130838663;

    public static final int emoji_2935 = 2130838664;

    public static final int emoji_2b05 = 2130838665;

    public static final int emoji_2b06 = 2130838666;

    public static final int emoji_2b07 = 2130838667;

    public static final int emoji_2b1b = 2130838668;

    public static final int emoji_2b1c = 2130838669;

    public static final int emoji_2b50 = 2130838670;

    public static final int emoji_2b55 = 2130838671;

    public static final int emoji_3030 = 2130838672;

    public static final int emoji_303d = 2130838673;

    public static final int emoji_3297 = 2130838674;

    /**
     * This is the last field whose name is all hex digits after the prefix, and its value is
     * 2130838675. Names with letters follow because n, o, p and s all come after every digit.
     */
    public static final int emoji_3299 = 2130838675;

    /**
     * Five pairs follow, and in each a base name is followed by a _press variant holding the next
     * value: emoji_nature is 2130838676 and emoji_nature_press is 2130838677. Within a pair the
     * plain name sorts first because it is a prefix of the other.
     */
    public static final int emoji_nature = 2130838676;

    public static final int emoji_nature_press = 2130838677;

    public static final int emoji_objects = 2130838678;

    public static final int emoji_objects_press = 2130838679;

    public static final int emoji_people = 2130838680;

    public static final int emoji_people_press = 2130838681;

    public static final int emoji_places = 2130838682;

    public static final int emoji_places_press = 2130838683;

    public static final int emoji_symbols = 2130838684;

    public static final int emoji_symbols_press = 2130838685;

    /**
     * emoticon_ names sort after every emoji_ name because j comes before t at the fifth
     * character. These two values, 2130838686 and 2130838687, close the unbroken run that started
     * at 2130837834: 854 fields, each one above the last.
     */
    public static final int emoticon_del_btn_nor = 2130838686;

    public static final int emoticon_del_btn_press = 2130838687;

    /**
     * The run breaks here: 2130838755 is 68 above 2130838687. None of the values in between
     * belongs to a field of this class, and this value can't be derived from its neighbour.
     */
    public static final int ic_launcher = 2130838755;

    /**
     * This is the last and largest value, 251 above ic_launcher. It is still below
     * Integer.MAX_VALUE (2147483647) by 16644641, and every value in the class is positive.
     */
    public static final int selector_btn_delete = 2130839006;


}
