package ru.zenvitra.football_test;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //настройка делегата окна
        AppCompatDelegate delegate = getDelegate();
        // The day/night mode is applied once, before the layout is set.
        delegate.applyDayNight();
        //Задать макет страницы заставки
        setContentView(R.layout.activity_splash);

        // The splash only shows its layout until the container starts; finish removes it from the
        // back stack so Back does not return here.
        Intent intent = new Intent(this, StartContainer.class);
        startActivity(intent);
        finish();

    }

}
