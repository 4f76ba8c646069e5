/*
 * Loads a fixed set of raw sound resources into one SoundPool and plays them by numeric effect
 * code. Each effect's volume comes from the current volume held in the shared GameState. The
 * constructor must run before any playback, because it fills the sample-ID fields that playEffect
 * passes to playSound. playEffect reads the volume from the state on every call, so a change to
 * state.volume applies to the next sound without rebuilding the pool.
 */
package app.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import app.quiz.session.GameState;

import ru.zenvitra.football_test.R;

public class SoundPlayer {

    public GameState state;

    public SoundPool soundPool;
    public int pressKeySound;
    public int resetProgressSound;
    public int secondTickSound;
    public int backPageSound;
    public int appFactorySound;
    public int rightAnswerSound;
    public int badAnswerSound;
    public int noServerConnectSound;
    public int resultPageSound;
    public int runRatingSound;
    public int achievementSound;
    public int respectSound;

    public SoundPlayer(Context context, GameState state) { //состояние нужно, чтобы всегда иметь доступ к текущему значению громкости

        this.state = state;
        AudioAttributes attr = new AudioAttributes.Builder()
                .setUsage(14)
                .setContentType(4)
                .build();
        // At most five streams play at once; a sixth play call makes SoundPool stop a
        // lower-priority stream. All samples load at priority 1.
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(attr)
                .setMaxStreams(5)
                .build();

        //Загрузить все звуки
        pressKeySound = soundPool.load(context, R.raw.presskey, 1);
        // SoundPool.load returns a positive sample ID and decodes the sample asynchronously, so a
        // play request made before decoding finishes can fail and return 0.
        resetProgressSound = soundPool.load(context, R.raw.resetprogress, 1);
        secondTickSound = soundPool.load(context, R.raw.secondtick, 1);
        backPageSound = soundPool.load(context, R.raw.backpage, 1);
        appFactorySound = soundPool.load(context, R.raw.appfactory, 1);
        rightAnswerSound = soundPool.load(context, R.raw.rightanswer, 1);
        badAnswerSound = soundPool.load(context, R.raw.badanswer, 1);
        noServerConnectSound = soundPool.load(context, R.raw.noserverconnect, 1);
        resultPageSound = soundPool.load(context, R.raw.resultpage, 1);
        runRatingSound = soundPool.load(context, R.raw.runrating, 1);
        achievementSound = soundPool.load(context, R.raw.achievement, 1);
        respectSound = soundPool.load(context, R.raw.respect, 1);

    }

    //Воспроизведение звуков
    public final int playSound(int sound, int volumePercent) {

        // Converts the percentage to SoundPool's 0.0–1.0 gain, for example 40 becomes 0.4, and
        // uses it for both channels.
        float mVolume = volumePercent / 100f; //громкость в процентах
        int result = 0; //удалось ли запустить проигрывание - нулевой код это неудача
        // Sample IDs from load are positive, so a zero or negative ID is never passed to play and
        // the method reports 0.
        if (sound > 0) {
            result = soundPool.play(sound, mVolume, mVolume, 1, 0, 1f);
        }
        return result;

    }

    //Воспроизвести звук по его номеру (1-12) с громкостью, зависящей от типа звука
    public void playEffect(int effectCode) {

        // Each effect gets a share of the global volume by integer division, so effects sound
        // quieter than the setting: with state.volume 100, code 1 plays at 20 (gain 0.2) and code
        // 3 at 50. Codes outside 1–12 play nothing.
        switch (effectCode) {
            case 1: {playSound(pressKeySound, state.volume / 5);
                break;}
            case 2: {playSound(resetProgressSound, state.volume / 3);
                break;}
            case 3: {playSound(secondTickSound, state.volume / 2);
                break;}
            case 4: {playSound(backPageSound, state.volume / 6);
                break;}
            case 5: {playSound(appFactorySound, state.volume / 6);
                break;}
            case 6: {playSound(rightAnswerSound, state.volume / 5);
                break;}
            case 7: {playSound(badAnswerSound, state.volume / 5);
                break;}
            case 8: {playSound(noServerConnectSound, state.volume / 5);
                break;}
            case 9: {playSound(resultPageSound, state.volume / 5);
                break;}
            case 10: {playSound(runRatingSound, state.volume / 5);
                break;}
            case 11: {playSound(achievementSound, state.volume / 2);
                break;}
            case 12: {playSound(respectSound, state.volume / 3);
                break;}
        }

    }

}
