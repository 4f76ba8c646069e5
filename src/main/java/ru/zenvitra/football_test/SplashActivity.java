package ru.zenvitra.football_test;

import a.b.c.h;
import a.b.c.t;

import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends h {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //настройка делегата окна
        t delegate = (t) q();
        // The delegate flag is set only once, so the call after it is made a single time per
        // delegate.
        if (!delegate.q) {
            delegate.q = true;
            delegate.g(false);
        }
        //Задать макет страницы заставки
        setContentView(R.layout.activity_splash);

        // The splash only shows its layout until the container starts; finish removes it from the
        // back stack so Back does not return here.
        Intent intent = new Intent(this, StartContainer.class);
        startActivity(intent);
        finish();

    }

}
