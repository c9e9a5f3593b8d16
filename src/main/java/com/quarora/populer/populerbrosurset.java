/*
 * Holds one list entry's id, cp, soz and yazar strings, set by the constructor. AnaResim is set
 * only through its setter and stays null until then.
 */
package com.quarora.populer;

public class populerbrosurset {
    public String id,cp,soz,yazar,AnaResim;

    /**
     * The argument order is cp, id, yazar, soz, which differs from the field order, so callers
     * must pass values in this order.
     */
    public populerbrosurset(String cp, String id,String yazar,String soz) {

        this.id=id;
        this.cp=cp;
        this.soz=soz;
        this.yazar=yazar;

    }

    public String getAnaResim() {
        return AnaResim;
    }

    public void setAnaResim(String AnaResim) {
        this.AnaResim = AnaResim;
    }

    public String getCp() {
        return cp;
    }
    public void setCp(String cp) {
        this.cp = cp;
    }
    public void setsoz(String soz) {
        this.soz = soz;
    }
    public String getsoz() {
        return soz;
    }

    public void setid(String id) {
        this.id = id;
    }
    public String getid() {
        return id;
    }

    public void setyazar(String yazar) {
        this.yazar = yazar;
    }
    public String getyazar() {
        return yazar;
    }
}
