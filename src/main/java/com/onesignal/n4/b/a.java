package com.onesignal.n4.b;

public class a {

   private final String a;
   private final com.onesignal.l4.c.b b;

/**
 * Pairs an influence id with the channel object it belongs to.
 */
public a( String influenceId,  com.onesignal.l4.c.b channel) {
      this.a = influenceId;
      this.b = channel;
   }

   public com.onesignal.l4.c.b a() {
      return this.b;
   }

   public String b() {
      return this.a;
   }
}
