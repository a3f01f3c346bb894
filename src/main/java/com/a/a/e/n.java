package com.a.a.e;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;

import com.a.a.h_2;

import java.util.HashSet;

public class n extends Fragment {
  private final com.a.a.e.a_2 Y;
  private final l Z = new a_2();
  private final HashSet<n> aa = new HashSet<>();
  private h_2 X;
  private n ab;

  @SuppressLint("ValidFragment")
  public n(com.a.a.e.a_2 lifecycle) {
    this.Y = lifecycle;
  }

  public n() {
    this(new com.a.a.e.a_2());
  }

  public void a(h_2 requestManage) {
    this.X = requestManage;
  }

  com.a.a.e.a_2 aa() {
    return Y;
  }

  public h_2 ab() {
    return X;
  }

  public l ac() {
    return Z;
  }

  private void a(n child) {
    aa.add(child);
  }

  private void b(n child) {
    aa.remove(child);
  }

  @Override
  public void a(Activity activity) {
    super.a(activity);
    ab = k.a().a(g().f());
    if (ab != this) {
      ab.a(this);
    }
  }

  @Override
  public void u() {
    super.u();
    if (ab != null) {
      ab.b(this);
      ab = null;
    }
  }

  @Override
  public void n() {
    super.n();
    Y.a();
  }

  @Override
  public void q() {
    super.q();
    Y.b();
  }

  @Override
  public void s() {
    super.s();
    Y.c();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    if (X != null) {
      X.a();
    }
  }

  private class a_2 implements l {
  }
}
