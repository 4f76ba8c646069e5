/*
 * Hosts every screen of the quiz as a fragment swapped into one container and routes all
 * navigation through showScreen. onCreate builds the shared GameState, resolves the theme and
 * status-bar colour from the settings and the system night mode, creates three long-lived
 * fragments, and then opens the main page. showScreen plays a click effect and saves the state on
 * each call. It diverts to an error screen while adFailed is set and otherwise creates or reuses
 * the fragment for the requested Screen. When a quiz ends, generateResultCode builds a result
 * code, pushes it onto the front of the stored results list together with a completion percentage,
 * and shows it.
 */
package ru.zenvitra.football_test;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.achievements.CodeValidator;
import app.achievements.Flags;
import app.quiz.session.GameState;
import app.screens.AchievementsFragment;
import app.screens.AllResultsFragment;
import app.screens.HelpFragment;
import app.screens.MainFragment;
import app.screens.OtherAppsFragment;
import app.screens.QuestFragment;
import app.screens.QuestionResultFragment;
import app.screens.RatingFragment;
import app.screens.ResultFragment;
import app.screens.RespectFragment;
import app.screens.RightAnswerFragment;
import app.screens.ServerErrorFragment;
import app.screens.SettingsFragment;

import common.text.StringUtils;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.interstitial.InterstitialAd;

public class StartContainer extends AppCompatActivity {

    //Возможные типы экранов
    public enum Screen {
        /**
         * The current value is kept in the screen field, and onBackPressed uses it to choose where
         * Back leads.
         */
        MAIN_PAGE, MAIN_HELP, QUEST, SETTINGS, RIGHT_ANSWER, BAD_ANSWER, GENERATE_RESULT, VIEW_RATING, ALL_RESULT, ACHIEVEMENTS, RESPECT, AD_ERROR, APP_IN_GOOGLE_PLAY,
    }

    public GameState state;
    public Screen screen;
    public FragmentTransaction transaction;

    //Всё для отображения рекламы
    public AdRequest adRequest;
    public InterstitialAd interstitialAd;
    public String bannerAdId = "R-M-XXXXXX-2";
    public String interstitialAdId = "R-M-XXXXXX-4";
    public String darkInterstitialBlockId = "R-M-XXXXXX-5";
    public boolean adFailed = false; //при true вместо запрошенного экрана показывается экран ошибки

    /**
     * These three fragments are built once in onCreate and reused on every visit, while the other
     * screens get a new fragment instance each time they are opened.
     */
    public MainFragment mainPageFragment;
    public HelpFragment helpFragment;
    public SettingsFragment settingsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The screens take the container and state in their constructors and are built below from
        // the saved preferences, so none is restored by the system after the process was ended.
        super.onCreate(null);
        // The orientation is fixed to portrait before anything else is set up.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Создать состояние приложения
        state = new GameState(this);

        //настройка делегата окна
        AppCompatDelegate delegate = getDelegate();
        delegate.applyDayNight();

        //Задать цвет системной панели
        Window window = getWindow();
        // Clearing the translucent flag and letting the window draw the bar background are both
        // needed for setStatusBarColor below to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        //при автоматической теме она следует ночному режиму системы
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            // This applies only when automatic theme is on: the system's night bit overrides
            // state.darkTheme. With automatic theme off, the stored darkTheme choice is kept as it
            // is.
            case Configuration.UI_MODE_NIGHT_YES: {
                if (state.autoDarkTheme) {
                    state.darkTheme = true;
                    window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));
                }
                break;
            }
            case Configuration.UI_MODE_NIGHT_NO: {
                if (state.autoDarkTheme) {
                    state.darkTheme = false;
                    window.setStatusBarColor(ContextCompat.getColor(this, R.color.accent));
                }

                break;
            }
        }

        // The theme has to be set before setContentView, otherwise the inflated layout keeps the
        // previous theme.
        if (state.darkTheme) {
            super.setTheme(R.style.Theme_Dark); //сначала установить тему
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark)); //потом цвет системной панели
        }
        else {
            super.setTheme(R.style.Theme_Light);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.accent));
        }

        //Задать макет (after the theme, so the layout and the window background take it)
        setContentView(R.layout.activity_start_container);

        //Не давать экрану гаснуть, если это включено в настройках
        if (state.screenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Every screen switch later begins its own transaction, because a FragmentTransaction can
        // be committed only once.
        transaction = getSupportFragmentManager().beginTransaction();

        interstitialAd = null;

        //Постоянные фрагменты создаются один раз
        mainPageFragment = new MainFragment(this, state);
        helpFragment = new HelpFragment(this, state);
        settingsFragment = new SettingsFragment(this, state);

        if (state.screenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Opening the first screen also plays effect 5 and saves the state, just as every other
        // navigation does.
        showScreen(Screen.MAIN_PAGE);

    }

    @Override
    public void onDestroy() {

        // The banner belongs to the network helper in the state and may not exist yet, so both
        // references are checked before it is released.
        if (state.network != null && state.network.bannerView != null) { state.network.bannerView.destroy(); }
        if (interstitialAd != null) { interstitialAd.destroy(); }

        super.onDestroy();

    }


    //Возврат на предыдущую страницу; на остальных экранах кнопка Назад ничего не делает
    @Override
    public void onBackPressed() {

        // Screens not listed here (QUEST, answers, RESPECT, AD_ERROR) ignore the Back button. The
        // rating screen goes back to the result fragment rather than to a Screen value.
        switch (screen) {
            case MAIN_PAGE: super.onBackPressed();
                break; //стандартная обработка кнопки Назад на главной странице

            case MAIN_HELP:
            case SETTINGS:
            case GENERATE_RESULT:
            case ALL_RESULT: showScreen(Screen.MAIN_PAGE);
                break;

            case VIEW_RATING: showResult();
                break;

            case ACHIEVEMENTS: showScreen(Screen.ALL_RESULT);
                break;

            case APP_IN_GOOGLE_PLAY: showScreen(Screen.SETTINGS);
                break;
        }

    }


    //УПРАВЛЕНИЕ ЭКРАНАМИ

    //Открытие экрана с заменой основного фрагмента; false - если вместо него показан экран ошибки
    public boolean showScreen(Screen target) {

        // Effect 5 plays and the state is saved before any redirect, so a call that ends on the
        // error screen still does both.
        state.helper.playEffect(5);
        state.saveState();

        // On the first call after an ad failure, the request is replaced by the error screen and a
        // new ad load is tried. A later call, made while the error screen is showing, falls
        // through and sends the user to the main page, whatever target was asked for.
        if (adFailed && screen != Screen.AD_ERROR) {
            screen = Screen.AD_ERROR;
            loadInterstitialAd();
            showAdError();
            return false; //ничего не поменялось
        }
        if (adFailed) { target = Screen.MAIN_PAGE; } //экран ошибки уже показан - уйти на главную
        screen = target;

        switch (screen) {

                case SETTINGS: {

                    // The fragment is only replaced when it is not already attached, so reopening
                    // Settings while it is showing leaves the current view as it is.
                    transaction = getSupportFragmentManager().beginTransaction();
                    if (!settingsFragment.isAdded()) {
                        if (state.animation) {
                            transaction.setCustomAnimations(R.anim.opacity_up, R.anim.opacity_down);
                        }
                        transaction.replace(R.id.fragment_container, settingsFragment);
                        transaction.commit();
                    }
                    break;

                }

            case MAIN_PAGE: {

                transaction = getSupportFragmentManager().beginTransaction();
                if (!mainPageFragment.isAdded()) {
                    if (state.animation) {
                        transaction.setCustomAnimations(R.anim.opacity_up, R.anim.opacity_down);
                    }
                    transaction.replace(R.id.fragment_container, mainPageFragment);
                    transaction.commit();
                }
                break;

            }

                case GENERATE_RESULT: {

                    generateResultCode();
                    break;

                }

                case MAIN_HELP:

                    // The caption and text are set on the reused fragment before it is attached,
                    // so every visit shows the rules.
                    helpFragment.caption = getResources().getString(R.string.help_caption_pravila);
                    helpFragment.helpText = getResources().getString(R.string.help_pravila);

                    transaction = getSupportFragmentManager().beginTransaction();
                    if (!helpFragment.isAdded()) {
                        if (state.animation) {
                            transaction.setCustomAnimations(R.anim.opacity_up, R.anim.opacity_down);
                        }
                        transaction.replace(R.id.fragment_container, helpFragment);
                        transaction.commit();
                    }
                    break;

                case QUEST: {

                    // A new ad load starts only if an ad object exists and nothing is loaded yet,
                    // so that an ad is ready for the next wrong answer.
                    if (interstitialAd != null && !interstitialAd.isLoaded()) {
                        loadInterstitialAd();
                    }
                    //Опрос уже окончен - показать результаты
                    if (state.finishQuest) {
                        // A finished quiz never reopens the question fragment. If a result is
                        // already stored, the start button is blocked and the call recurses into
                        // ALL_RESULT, which plays the effect and saves the state a second time.
                        // Otherwise the code is generated and the result screen is shown.
                        if (state.resultReceived) {
                            state.blockStartButton = true;
                            showScreen(Screen.ALL_RESULT);
                            return true;
                        }
                        else { generateResultCode(); break; } //код результата ещё не получен
                    }

                    if (!adFailed) {

                        transaction = getSupportFragmentManager().beginTransaction();
                        QuestFragment questFragment = new QuestFragment(this, state);
                        if (!questFragment.isAdded()) {
                            if (state.animation) {
                                transaction.setCustomAnimations(R.anim.opacity_up, R.anim.opacity_down);
                            }
                            transaction.replace(R.id.fragment_container, questFragment);
                            transaction.commit();
                        }

                    } else { showAdError(); }

                    break;

                }

                case RIGHT_ANSWER: {

                    state.helper.playEffect(6);

                    transaction = getSupportFragmentManager().beginTransaction();
                    RightAnswerFragment rightAnswerFragment = new RightAnswerFragment(this, state);
                    if (!rightAnswerFragment.isAdded()) {
                        if (state.animation) {
                            transaction.setCustomAnimations(R.anim.opacity_up, R.anim.opacity_down);
                        }
                        transaction.replace(R.id.fragment_container, rightAnswerFragment);
                        transaction.commit();
                    }
                    break;

                }

            // A loaded interstitial is shown instead of the wrong-answer fragment. Without one,
            // the wrong-answer fragment appears, unless the ad has failed, in which case the error
            // fragment is shown.
            case BAD_ANSWER: {

                //Если межстраничная реклама загружена - показать её
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else if (!adFailed) { showBadAnswer(); }
                else { showAdError(); }

                break;

            }

            case VIEW_RATING: {

                transaction = getSupportFragmentManager().beginTransaction();
                Fragment ratingFragment = new RatingFragment(this, state);
                if (!ratingFragment.isAdded()) {
                    if (state.animation) {
                        transaction.setCustomAnimations(R.anim.opacity_up, R.anim.opacity_down);
                    }
                    transaction.replace(R.id.fragment_container, ratingFragment);
                    transaction.commit();
                }
                break;

            }

            case ALL_RESULT: {

                // Once a result has been received, the stored answer sequence is cleared before
                // the results list is shown.
                if (state.resultReceived) { state.answerSequence = ""; }

                transaction = getSupportFragmentManager().beginTransaction();
                Fragment allResultsFragment = new AllResultsFragment(this, state);
                if (!allResultsFragment.isAdded()) {
                    if (state.animation) {
                        transaction.setCustomAnimations(R.anim.opacity_up, R.anim.opacity_down);
                    }
                    transaction.replace(R.id.fragment_container, allResultsFragment);
                    transaction.commit();
                }
                break;

            }

            case ACHIEVEMENTS: {

                transaction = getSupportFragmentManager().beginTransaction();
                Fragment achievementsFragment = new AchievementsFragment(this, state);
                if (!achievementsFragment.isAdded()) {
                    if (state.animation) {
                        transaction.setCustomAnimations(R.anim.opacity_up, R.anim.opacity_down);
                    }
                    transaction.replace(R.id.fragment_container, achievementsFragment);
                    transaction.commit();
                }
                break;

            }

            case RESPECT: {

                transaction = getSupportFragmentManager().beginTransaction();
                Fragment respectFragment = new RespectFragment(this, state);
                if (!respectFragment.isAdded()) {
                    if (state.animation) {
                        transaction.setCustomAnimations(R.anim.opacity_up, R.anim.opacity_down);
                    }
                    transaction.replace(R.id.fragment_container, respectFragment);
                    transaction.commit();
                }
                break;

            }

            case APP_IN_GOOGLE_PLAY: {

                transaction = getSupportFragmentManager().beginTransaction();
                Fragment otherAppsFragment = new OtherAppsFragment(this, state);
                if (!otherAppsFragment.isAdded()) {
                    if (state.animation) {
                        transaction.setCustomAnimations(R.anim.opacity_up, R.anim.opacity_down);
                    }
                    transaction.replace(R.id.fragment_container, otherAppsFragment);
                    transaction.commit();
                }
                break;

            }

        }

        return true;

    }



    //Фрагмент с неудачной попыткой ответа
    public void showBadAnswer() {

        loadInterstitialAd();

        transaction = getSupportFragmentManager().beginTransaction();
        Fragment questionResultFragment = new QuestionResultFragment(this, state);
        if (!(questionResultFragment).isAdded()) {
            if (state.animation) {
                transaction.setCustomAnimations(R.anim.opacity_up, R.anim.opacity_down);
            }
            transaction.replace(R.id.fragment_container, questionResultFragment);
            transaction.commit();
        }

    }

    //Фрагмент результата
    public void showResult() {

        // When state.showSelectedCode is set, the selected code is shown instead of the result code.
        Fragment resultFragment = new ResultFragment(this, state, state.resultCode); //код из буфера
        // Both fragments are constructed, but only the second is used when a selected code is
        // being viewed.
        if (state.showSelectedCode) { resultFragment = new ResultFragment(this, state, state.selectedCode); }
        transaction = getSupportFragmentManager().beginTransaction();
        if (!resultFragment.isAdded()) {
            if (state.animation) {
                transaction.setCustomAnimations(R.anim.opacity_up, R.anim.opacity_down);
            }
            transaction.replace(R.id.fragment_container, resultFragment);
            transaction.commit();
        }

    }

    //Фрагмент ошибки
    public void showAdError() {

        transaction = getSupportFragmentManager().beginTransaction();
        Fragment serverErrorFragment = new ServerErrorFragment(this, state);
        if (!serverErrorFragment.isAdded()) {
            if (state.animation) {
                transaction.setCustomAnimations(R.anim.opacity_up, R.anim.opacity_down);
            }
            transaction.replace(R.id.fragment_container, serverErrorFragment);
            transaction.commit();
        }

    }


    //Генерация кода по результатам опроса: случайные символы, метки ответов, очки и время, снова случайные символы
    public final void generateResultCode() {

        // The validator gives access to the per-question flags, the questions and the elapsed
        // time, through its state field, and later splits the finished code into its fields.
        CodeValidator validator = new CodeValidator(this, state);

        // selectedCode is cleared, so showResult at the end always shows the result code.
        state.showSelectedCode = false;
        // Clearing the selection makes the showResult call at the end show state.resultCode.
        state.selectedCode = "";

        // A code is built only while state.resultCode is empty. A second call for the same run
        // reuses the stored code, marks it as NONE, and leaves the results list unchanged.
        String content;
        //Код создаётся, только если буфер ещё пуст
        if (state.resultCode.equals("")) {

            //Получить метки ответов
            String pravilo = "";
            // The two label strings hold one random character per question, each taken from a
            // different alphabet depending on whether that answer is correct.
            String obpravilo = "";

            //Для каждого вопроса - по случайному символу из набора, зависящего от правильности ответа
            for (Flags questionState : validator.state.answerStates) {

                if (questionState.correct) {

                    pravilo = StringUtils.toBuilder(pravilo).append("ABCSdefl-tNOPQ_Rhhijkyz12".charAt((int) (Math.random() * 25))).toString();
                    obpravilo = StringUtils.toBuilder(obpravilo).append("QRq_rtu8IKCEUWlmnp90e".charAt((int) (Math.random() * 21))).toString();
                }
                else {

                    pravilo = StringUtils.toBuilder(pravilo).append("TUVcx34890DEuvwLM".charAt((int) (Math.random() * 17))).toString();
                    obpravilo = StringUtils.toBuilder(obpravilo).append("YZabcd7GHMN-hhivxyz346".charAt((int) (Math.random() * 22))).toString();

                }

            }

            //Получить очки результата
            int scoreFull = 0, scoreCorrect = 0;
            // The full score adds up ballRight over all questions, while the correct score counts
            // only questions that are both answered and correct.
            for (int i = 0; i < validator.state.questions.size(); i++) { scoreFull = scoreFull + validator.state.questions.get(i).ballRight; }
            for (int i = 0; i < validator.state.questions.size(); i++) {
                if (validator.state.answerStates.elementAt(i).answered && validator.state.answerStates.elementAt(i).correct) {
                    scoreCorrect = scoreCorrect + validator.state.questions.get(i).ballRight; }
            }
            String n11 = "", charsetDigits = "ANB569"; //свой набор цифр для записи числа
            // The numbers are written in base 6 with the digits of charsetDigits: scoreFull 7
            // gives 7%6=1 → 'N', then 1%6=1 → 'N', so "NN"; a score of 0 becomes the single zero
            // digit.
            if (scoreFull == 0) { n11 = n11 + charsetDigits.charAt(0); }
            while (scoreFull > 0) { n11 = charsetDigits.charAt(scoreFull % charsetDigits.length()) + n11; scoreFull = scoreFull / charsetDigits.length(); }
            String n22 = "", charsetDigits1 = "234T\u0422\u041c"; //свой набор цифр для записи числа
            if (scoreCorrect == 0) { n22 = n22 + charsetDigits1.charAt(0); }
            while (scoreCorrect > 0) { n22 = charsetDigits1.charAt(scoreCorrect % charsetDigits1.length()) + n22; scoreCorrect = scoreCorrect / charsetDigits1.length(); }

            //Получить время прохождения в секундах
            long time = validator.state.progress.elapsed / 1000;
            String n33 = "", charsetDigits2 = "QRSTUVWXYZ1234"; //свой набор цифр для записи числа
            if (time == 0) { n33 = n33 + charsetDigits2.charAt(0); }
            // The elapsed time is in milliseconds, is divided down to seconds, and is written in
            // base 14: 75 s gives 75%14=5 → 'V', then 5 → 'V', so "VV".
            while (time > 0) { n33 = charsetDigits2.charAt((int) time % charsetDigits2.length()) + n33; time = time / charsetDigits2.length(); }

            //Соединить части кода
            content = pravilo + obpravilo + "." + n11 + "-" + n22 + "-" + n33;

            //Случайные символы в начале кода
            String tail = "";
            // The finished code is 7 random characters, the two label strings, ".", the three
            // encoded numbers joined by "-", and 12 more random characters.
            for (int i = 0; i < 7; i++) { tail = StringUtils.toBuilder(tail).append("IOUAJ.D-HNQ6787.3-6227.KHJN-43MB43.M2L2H-3JN1B-J2-w3H4".charAt((int) (Math.random() * 54))).toString(); }
            content = StringUtils.concat(tail, content);

            //Случайные символы в конце кода
            for (int i = 0; i < 12; i++) { content = StringUtils.toBuilder(content).append("IOUAJ.D-HNQ6787.3-6227.KHJN-43MB43.M2L2H-3JN1B-J2-w3H4".charAt((int) (Math.random() * 54))).toString(); }

            //Сохранить код в буфер
            state.resultCode = content;

        }
        else { content = "NONE"; } //код уже был создан

        if (!content.equals("NONE")) { //новый код добавляется в список результатов
            // The loop walks from the second-to-last entry down to the first, so each entry is
            // copied before it is overwritten. With three results, 1 moves to 2 and then 0 moves
            // to 1, which drops the oldest and frees slot 0 for the new code.
            for (int i = state.results.size() - 2; i > -1; i--) { //сдвинуть старые результаты на одну позицию

                state.results.get(i+1).code = state.results.get(i).code;
                state.results.get(i+1).date = state.results.get(i).date;
                state.results.get(i+1).onLoad = state.results.get(i).onLoad;
                state.results.get(i+1).percent = state.results.get(i).percent;

            }
            // Field 0 of the decoded code is read as one character per question, with '1' marking
            // a correct one, and indexed against state.questions. Its length must therefore not
            // exceed the number of questions.
            String[] decodedFields = validator.decodeParts(content);
            if (!decodedFields[4].equals("FALSE")) { Long.valueOf(decodedFields[4]); }
            String rightAnswersStr = decodedFields[0];
            int dimension = rightAnswersStr.length();
            int scoreSumm = 0, pointsSumm = 0;
            int finishes = 0;
            for (int i = 0; i < rightAnswersStr.length(); i++) {
                scoreSumm = scoreSumm + state.questions.get(i).ballRight;
                if (rightAnswersStr.charAt(i) == '1') {
                    pointsSumm = pointsSumm + state.questions.get(i).ballRight;
                }
                if (rightAnswersStr.charAt(i) == '1') { ++finishes; }
            }
            //процент выполнения - среднее из доли правильных ответов и доли набранных очков
            int completion =
                    (int) ((float) finishes/dimension*100f) +
                            (int) ((float) pointsSumm/scoreSumm*100f);
            // The percentage is the average of two truncated percentages: 3 of 4 correct with 6 of
            // 10 points gives (75 + 60) / 2 = 67.
            completion = completion / 2;

            state.results.get(0).code = content;
            state.results.get(0).percent = (int) (completion);
            state.results.get(0).onLoad = false;
            // The new result goes into slot 0 with today's date and onLoad set to false, and the
            // state is saved right away so the entry is stored.
            state.results.get(0).date = state.achieves.getTodayDate();
            state.saveState();

        }
        // These two updates run even when an existing code was reused, so every call counts as one
        // more finished run.
        state.resultReceived = true; //код был только что получен
        ++state.totalFinished;

        showResult();

    }

    public void loadInterstitialAd() {

        // This does nothing until an InterstitialAd has been assigned, because onCreate leaves it
        // null.
        if (interstitialAd != null) { interstitialAd.loadAd(adRequest); }

    }


    //ВСПОМОГАТЕЛЬНЫЕ МЕТОДЫ

    //Число со словом в нужной форме: one - для 1, 21, 31 (кроме 11), few - для 2-4, 22-24 (кроме 12-14), many - для остальных
    //any - вставить пробел между числом и словом
    public String formatCount(long l, String one, String few, String many, boolean any) {

        // The number is kept with its sign; the separating space is added only when any is true.
        String formatted = Long.toString(l);
        if (any) { formatted = StringUtils.concat(formatted, " "); }

        // The absolute value picks the word form, so −21 takes the same form as 21.
        long modulInt10 = Math.abs(l) % 10, modulInt100 = Math.abs(l) % 100;

        // Numbers ending in 1, except 11, 111 and so on, take the one form: 21 gives "21"+one, and
        // 11 gives "11"+many.
        if (modulInt10 == 1 && modulInt100 != 11) {
            formatted = StringUtils.toBuilder(formatted).append(one).toString();
        } else if (modulInt10 >= 2 && modulInt10 <= 4 && (modulInt100 < 10 || modulInt100 >= 20)) {
            formatted = StringUtils.toBuilder(formatted).append(few).toString();
        } else {
            formatted = StringUtils.toBuilder(formatted).append(many).toString();
        }

        return formatted;

    }

}
