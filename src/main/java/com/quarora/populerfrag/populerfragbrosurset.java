/*
 * Holds one entry's string fields. The constructor fills cp, id, yazar and soz, and AnaResim is
 * set only through its setter.
 */
package com.quarora.populerfrag;

public class populerfragbrosurset
{
 public String id;
 public String cp;
 public String soz;
 public String yazar;
 public String AnaResim;



 public String getAnaResim() {
  return AnaResim;
 }
 public void setAnaResim(String AnaResim) {
  this.AnaResim = AnaResim;
 }

 /**
  * The arguments come in a different order from the fields: cp comes first, id second, yazar third
  * and soz last.
  */
 public populerfragbrosurset(String cp, String id, String yazar, String soz)
 {
  this.id = id;
  this.cp = cp;
  this.soz = soz;
  this.yazar = yazar;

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
