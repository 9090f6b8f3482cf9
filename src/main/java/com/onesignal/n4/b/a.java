/*
 * Immutable pair of an influence id string and an OSInfluenceChannel. Method a() returns the
 * channel and b() returns the id, the reverse of the field names.
 */
package com.onesignal.n4.b;

public class a {

   private final String a;
   private final com.onesignal.influence.domain.OSInfluenceChannel b;

public a( String influenceId,  com.onesignal.influence.domain.OSInfluenceChannel channel) {
      this.a = influenceId;
      this.b = channel;
   }

   public com.onesignal.influence.domain.OSInfluenceChannel a() {
      return this.b;
   }

   public String b() {
      return this.a;
   }
}
