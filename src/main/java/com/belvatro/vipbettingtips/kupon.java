/*
 * Holds one prediction row as eleven strings set in the constructor. Some getters format their
 * field for display: scores get a " : " prefix and getLig joins time and league. getID and
 * getTarih1 both return the same-date flag.
 */
package com.belvatro.vipbettingtips;

public class kupon{
    private String	tarih;
    private String	lig;
    private String	saat;
    private String	takim1;
    private String	takim2;
    private String	tahmin;
    private String	sonuc1;
    private String	sonuc2;
    private String	oran;
    private String	tarih1;
    private String	durum;


    /**
     * The parameter order differs from the field order: r is the date, l the league, s the time
     * and si the same-date flag.
     */
    public kupon(String r, String  l, String  s, String si, String t1, String t2, String td, String tsonuc1, String tsonuc2, String to,String tdurum)
    {
        lig=l;
        tarih=r;
        saat=s;
        tarih1=si;
        takim1=t1;
        takim2=t2;
        tahmin=td;
        sonuc1=tsonuc1;
        sonuc2=tsonuc2;
        oran=to;
        durum=tdurum;

    }

    @Override
    public String toString()
    {
        // Returns only the league, without the time prefix that getLig adds.
        return lig;
    }


    public String getLig() {
        return saat+" - "+lig;
    }
    public String getID() {
        return tarih1;
    }
    public String getTarih(){
        return tarih;
    }
    public String getTakim1() {
        return takim1;
    }
    public String getTakim2() {
        return takim2;
    }
    public String getTahmin() {
        return tahmin;
    }
    public String getSonuc1() {
        return " : "+sonuc1;
    }
    public String getSonuc2() {
        return " : "+sonuc2;
    }
    public String getOran() {
        return oran;
    }
    public String getTarih1() {
        return tarih1;
    }
    public String getDurum() {
        return durum;
    }

}
