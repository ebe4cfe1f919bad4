package com.pelnetec.mbhitech.bullrummy;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnetec.mbhitech.bullrummy.Fragments.MyWithdrawalsFragment;
import com.pelnetec.mbhitech.bullrummy.Fragments.RedeemChipsFragment;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_withdraw).setOnClickListener(this);
        findViewById(R.id.btn_redeem_chips).setOnClickListener(this);
    }

    public void onClick(View v) {
        Fragment fragment = v.getId() == R.id.btn_withdraw ? new MyWithdrawalsFragment() : new RedeemChipsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
