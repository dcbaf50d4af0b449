/*
 * Holds public profile fields: birthday, language_id, sex and time_code are ints, and mobile and
 * the names are Strings.
 */
package com.brateza.patient.view.diagnostic.EnECG;

public class EnEcgLogin {

    public int id;
    public String first_name;
    public String second_name;
    public int birthday;
    public int language_id;
    public int sex;
    public String mobile;
    public int time_code;
}
