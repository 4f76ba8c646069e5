/*
 * Keeps a fixed catalogue of 34 quiz achievements ordered by index. It decides which locked ones
 * the current game state has earned, stamps them with today's date, stores them through the game
 * state and shows a timed slide-in banner for each. The constructor fills the catalogue once.
 * checkAchievements tests each locked entry against the answer string, the hint, error, time and
 * correct-answer counters, and two random rolls, while unlockAchievement grants a single entry by
 * index. Both paths fill earned, call progress.saveAchieves and then showEarned, whose
 * CountDownTimer shows one entry per tick. cancelAnimation stops that timer early and drops
 * earned.
 */
package app.achievements;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

import app.quiz.session.GameState;
import ru.zenvitra.football_test.R;
import ru.zenvitra.football_test.StartContainer;

/**
 * Entries are found by position alone, so the order of the addAchievement calls in the constructor
 * must match the index numbers used in checkAchievements and by callers of unlockAchievement.
 */
public class AchievementManager
{
  //Achievements
  public Vector<SortableAppEntry> achievements;
  /**
   * Holds the entries for the current banner run. It is replaced by each check or unlock, emptied
   * and set to null when the run finishes or is cancelled, and left as an empty vector when a
   * check earns nothing.
   */
  public Vector<SortableAppEntry> earned;
  //Activity and progress
  public StartContainer activity;
	/**
	 * Supplies every input the rules read (answerSequence, the counters, totalTime, questions)
	 * plus the sound helper and saveAchieves, which persists the flags and dates.
	 */
	public GameState progress;
	//Timer for animation
	public CountDownTimer animTimer;
	
	/**
	 * Every entry starts with achieved false and an empty date; this constructor does not read any
	 * stored state.
	 */
	public AchievementManager(StartContainer act, GameState pr)
	{
		activity = act;
		progress = pr; 
		
		// Drawable ids are resolved by name in this package, and getIdentifier returns 0 for a
		// missing name, which showEarned checks before setting an icon.
		Context applicationContext = act.getApplicationContext();
		
		//Set master achievements
		achievements = new Vector<SortableAppEntry>();
		//Answer sequence achievements
		addAchievement("Перспективичок", "Дать первый ответ на первый вопрос", "Выдаётся при запуске", 
		applicationContext.getResources().getIdentifier("achivies01", "drawable", applicationContext.getPackageName()));
		addAchievement("Я сделяль!", "Ответить правильно на один вопрос", "1", 
		applicationContext.getResources().getIdentifier("achivies02", "drawable", applicationContext.getPackageName()));
		addAchievement("Нетуданажал", "Ответить неправильно на один вопрос", "0", 
		applicationContext.getResources().getIdentifier("achivies03", "drawable", applicationContext.getPackageName()));
		// For indices 3 to 12 checkAchievements compares the entry's mask with the last characters
		// of the answer sequence, so this entry is earned whenever the three most recent answers
		// are all 1.
		addAchievement("Ого, три!", "Ответить правильно на три вопроса подряд", "111", 
		applicationContext.getResources().getIdentifier("achivies04", "drawable", applicationContext.getPackageName()));
		addAchievement("Это всё враки", "Дать неправильные ответы на три вопроса подряд", "000", 
		applicationContext.getResources().getIdentifier("achivies05", "drawable", applicationContext.getPackageName()));
		addAchievement("Ммм, пятёрочка", "Ответить правильно на пять вопросов подряд", "11111", 
		applicationContext.getResources().getIdentifier("achivies06", "drawable", applicationContext.getPackageName()));
		addAchievement("Тупой тест", "Дать неправильные ответы на пять вопросов подряд", "00000", 
		applicationContext.getResources().getIdentifier("achivies07", "drawable", applicationContext.getPackageName()));
		addAchievement("Мама сказала я умный", "Ответить правильно на десять вопросов подряд", "1111111111", 
		applicationContext.getResources().getIdentifier("achivies08", "drawable", applicationContext.getPackageName()));
		addAchievement("Я специально!", "Дать неправильные ответы на десять вопросов подряд", "0000000000", 
		applicationContext.getResources().getIdentifier("achivies09", "drawable", applicationContext.getPackageName()));
		addAchievement("Яма", "Дать два правильных, три неправильных и снова два правильных ответа подряд", "1100011", 
		applicationContext.getResources().getIdentifier("achivies10", "drawable", applicationContext.getPackageName()));
		// This needs exactly the last six answers to be 101010, so a sequence ending 1101010
		// matches, but one ending 010101 does not.
		addAchievement("Частокол", "Дать чередование правильного и неправильного ответов не меньше трёх повторений", "101010", 
		applicationContext.getResources().getIdentifier("achivies11", "drawable", applicationContext.getPackageName()));
		addAchievement("Пятюня", "Дать пять правильных и пять неправильных ответов подряд", "1111100000", 
		applicationContext.getResources().getIdentifier("achivies12", "drawable", applicationContext.getPackageName()));
		addAchievement("Мышь", "Дать четыре неправильных ответа и два правильных подряд, причём тут мышь...", "000011", 
		applicationContext.getResources().getIdentifier("achivies13", "drawable", applicationContext.getPackageName()));
		//50/50 hints
		addAchievement("Это законно?", "Использовать подсказку 50/50", "ПОДСКАЗКА", 
		applicationContext.getResources().getIdentifier("achivies14", "drawable", applicationContext.getPackageName()));
		// checkAchievements grants indices 13 to 15 when progress.total5050 reaches 1, 10 and 50,
		// and indices 16 to 18 when progress.pressed5050AndWrong reaches 1, 5 and 25.
		addAchievement("Лень думать", "Использовать десять подсказок 50/50", "10 ПОДСКАЗОК", 
		applicationContext.getResources().getIdentifier("achivies15", "drawable", applicationContext.getPackageName()));
		addAchievement("Три пятёрки, три нуля", "Использовать 50 подсказок 50/50", "50 ПОДСКАЗОК", 
		applicationContext.getResources().getIdentifier("achivies16", "drawable", applicationContext.getPackageName()));
		addAchievement("Что со мной не так?", "Дать ошибочный ответ после подсказки", "ОШИБКА ПОСЛЕ ПОДСКАЗКИ", 
		applicationContext.getResources().getIdentifier("achivies17", "drawable", applicationContext.getPackageName()));
		addAchievement("Это мой брат нажимал", "Дать ошибочные ответы после пяти подсказок", "5 ОШИБОК ПОСЛЕ ПОДСКАЗКИ", 
		applicationContext.getResources().getIdentifier("achivies18", "drawable", applicationContext.getPackageName()));
		addAchievement("Я делаю назло!", "Дать ошибочные ответы после двадцати пяти подсказок", "25 ОШИБОК ПОСЛЕ ПОДСКАЗКИ", 
		applicationContext.getResources().getIdentifier("achivies19", "drawable", applicationContext.getPackageName()));
		//Time spent
		addAchievement("Пять минут веселья", "Набрать пять минут общего времени работы над тестами", "ПЯТЬ МИНУТ", 
		applicationContext.getResources().getIdentifier("achivies20", "drawable", applicationContext.getPackageName()));
		// Indices 19 to 22 are compared as totalTime / 1000 against 60 * 5 = 300, 60 * 22 = 1320,
		// 60 * 40 = 2400 and 60 * 60 = 3600.
		addAchievement("Мик и Рорти", "Провести суммарно не менее двадцати двух минут за тестами", "ДВАДЦАТЬ ДВЕ МИНУТЫ", 
		applicationContext.getResources().getIdentifier("achivies21", "drawable", applicationContext.getPackageName()));
		addAchievement("Целый урок!", "Провести суммарно не менее сорока минут за тестами", "СОРОК МИНУТ", 
		applicationContext.getResources().getIdentifier("achivies22", "drawable", applicationContext.getPackageName()));
		addAchievement("Привет, пенсия!", "Работать над тестами не менее часа суммарно", "ЧАС", 
		applicationContext.getResources().getIdentifier("achivies23", "drawable", applicationContext.getPackageName()));
		//Total correct answers
		addAchievement("Покажу друзьям", "Ответить правильно на десять вопросов", "ДЕСЯТЬ ПРАВИЛЬНЫХ", 
		applicationContext.getResources().getIdentifier("achivies24", "drawable", applicationContext.getPackageName()));
		// Indices 23 to 26 are granted when progress.totalRight reaches 10, 20, 50 and 100.
		addAchievement("Покажу учительнице", "Ответить правильно на двадцать вопросов", "ДВАДЦАТЬ ПРАВИЛЬНЫХ", 
		applicationContext.getResources().getIdentifier("achivies25", "drawable", applicationContext.getPackageName()));
		addAchievement("Полтинничек", "Ответить правильно на пятьдесят вопросов", "ПЯТЬДЕСЯТ ПРАВИЛЬНЫХ", 
		applicationContext.getResources().getIdentifier("achivies26", "drawable", applicationContext.getPackageName()));
		addAchievement("Пишу википедию", "Ответить правильно на сто вопросов", "СТО ПРАВИЛЬНЫХ", 
		applicationContext.getResources().getIdentifier("achivies27", "drawable", applicationContext.getPackageName()));
		//Whole test
		addAchievement("Завидуйте, неучи!", "Ответить правильно на все вопросы", "ВСЕ_ПРАВИЛЬНО", 
		applicationContext.getResources().getIdentifier("achivies28", "drawable", applicationContext.getPackageName()));
		// Indices 27 and 28 are only tested once the answer sequence is as long as
		// progress.questions.
		addAchievement("Удолите...", "Ответить на все вопросы неправильно", "ВСЕ_НЕПРАВИЛЬНО", 
		applicationContext.getResources().getIdentifier("achivies29", "drawable", applicationContext.getPackageName()));
		//Result code
		addAchievement("Хакер", "Ввести неправильный код для проверки", "НЕПРАВИЛЬНЫЙ КОД", 
		applicationContext.getResources().getIdentifier("achivies30", "drawable", applicationContext.getPackageName()));
		// checkAchievements has no rule for indices 29 to 31, so within this class they are
		// granted through unlockAchievement.
		addAchievement("Копипаста", "Скопировать код результата", "СКОПИРОВАТЬ КОД", 
		applicationContext.getResources().getIdentifier("achivies31", "drawable", applicationContext.getPackageName()));
		//Extra achievements
		addAchievement("Я хороший человек!", "Нажать кнопку отзыва", "ОТЗЫВ", 
		applicationContext.getResources().getIdentifier("achivies32", "drawable", applicationContext.getPackageName()));
		// The check rolls Math.random() * 100000 < 100 on every call while the entry is locked,
		// which is 100 in 100000, or 0.1%. The next entry uses < 10, which is 0.01%.
		addAchievement("Рандом на моей стороне", "Шанс 0.1% просто так получить достижение", "0.1% рандом", 
		applicationContext.getResources().getIdentifier("achivies33", "drawable", applicationContext.getPackageName()));
		addAchievement("Удача - моё второе имя!", "Шанс 0.01% просто так получить достижение", "0.01% рандом", 
		applicationContext.getResources().getIdentifier("achivies34", "drawable", applicationContext.getPackageName()));
	}
	
	/**
	 * The new entry's index equals the number of entries added before it.
	 */
	public final void addAchievement(String name, String caption, String opt, int id)
	{
		achievements.add(new SortableAppEntry(name, caption, opt, "", id, false));
	}

	/**
	 * Does nothing unless a banner timer exists. Afterwards animTimer and earned are both null, so
	 * a later call does nothing until showEarned runs again.
	 */
	public void cancelAnimation()
	{
		if (animTimer != null)
		{
			// onFinish runs first while earned is still the timer's list, so it can recognise and
			// clear that list. cancel then stops any further ticks.
			animTimer.onFinish();
			animTimer.cancel();
			animTimer = null;
			earned = null;
		}
	}

    //Check achievements
    public void checkAchievements(View optRoot)
    {
        // The list of newly earned entries is rebuilt on every check. Only entries not yet marked
        // achieved can be added to it.
        earned = new Vector<SortableAppEntry>();
        // The date is read once, so every entry earned in one check gets the same date string.
        String today = getTodayDate();
        //Check each achievement
        String resSeq = progress.answerSequence;
        // All rules that read characters of the sequence sit inside this test, so
        // charAt(resSeq.length() - 1) below never sees an empty string.
        if (resSeq.length() > 0)
        {
            //Achievement 01
            if (!achievements.get(0).achieved && progress.answerSequence.length() > 0) earned.add(achievements.get(0));

            //Achievement 02
            if (!achievements.get(1).achieved && resSeq.charAt(resSeq.length() - 1) == '1')
                earned.add(achievements.get(1));

            //Achievement 03
            if (!achievements.get(2).achieved && resSeq.charAt(resSeq.length() - 1) == '0')
                earned.add(achievements.get(2));

            //Achievement 04-13
            for (int i = 3; i < 13; i++)
                if (!achievements.get(i).achieved)
                {
                    String mask = achievements.get(i).mask;
                    boolean containsMask = false;
                    // A mask longer than the answers so far cannot match and is skipped.
                    if (resSeq.length() >= mask.length())
                    {
                        String result = "";
                        // Copies the tail that is as long as the mask. For example, sequence
                        // 0110111 with mask 111 starts at j = 4 and gives 111, which matches.
                        for (int j = resSeq.length() - mask.length(); j < resSeq.length(); j++) result += resSeq.charAt(j);
                        containsMask = result.equals(mask);
                    }
                    if (containsMask) earned.add(getAchievement(i));
                }
        }
        //Achievement 13
        if (!achievements.get(13).achieved && progress.total5050 >= 1)
            earned.add(getAchievement(13));
        //Achievement 14
        if (!achievements.get(14).achieved && progress.total5050 >= 10)
            earned.add(getAchievement(14));
        //Achievement 15
        if (!achievements.get(15).achieved && progress.total5050 >= 50)
            earned.add(getAchievement(15));
        //Achievement 16
        if (!achievements.get(16).achieved && progress.pressed5050AndWrong >= 1)
            earned.add(getAchievement(16));
        //Achievement 17
        if (!achievements.get(17).achieved && progress.pressed5050AndWrong >= 5)
            earned.add(getAchievement(17));
        //Achievement 18
        if (!achievements.get(18).achieved && progress.pressed5050AndWrong >= 25)
            earned.add(getAchievement(18));
        //Achievement 19
        if (!achievements.get(19).achieved && (progress.totalTime / 1000) >= (60 * 5))
            earned.add(getAchievement(19));
        //Achievement 20
        if (!achievements.get(20).achieved && (progress.totalTime / 1000) >= (60 * 22))
            earned.add(getAchievement(20));
        //Achievement 21
        if (!achievements.get(21).achieved && (progress.totalTime / 1000) >= (60 * 40))
            earned.add(getAchievement(21));
        //Achievement 22
        if (!achievements.get(22).achieved && (progress.totalTime / 1000) >= (60 * 60))
            earned.add(getAchievement(22));
        //Achievement 23
        if (!achievements.get(23).achieved && progress.totalRight >= 10)
            earned.add(getAchievement(23));
        //Achievement 24
        if (!achievements.get(24).achieved && progress.totalRight >= 20)
            earned.add(getAchievement(24));
        //Achievement 25
        if (!achievements.get(25).achieved && progress.totalRight >= 50)
            earned.add(getAchievement(25));
        //Achievement 26
        if (!achievements.get(26).achieved && progress.totalRight >= 100)
            earned.add(getAchievement(26));
        //Achievement 27
        if (!achievements.get(27).achieved)
            if (resSeq.length() == progress.questions.size())
            {
                // allOk stays true only if every answer is 1. If the sequence and the question
                // list are both empty, the loop does not run, so this entry and the next are both
                // added.
                boolean allOk = true;
                for (int i = 0; i < resSeq.length(); i++)
                    allOk = allOk & (resSeq.charAt(i) == '1');
                if (allOk) earned.add(achievements.get(27));
            }
        //Achievement 28
        if (!achievements.get(28).achieved)
            if (resSeq.length() == progress.questions.size())
            {
                // This mirrors the check above with 0 in place of 1, so a full sequence of wrong
                // answers grants index 28.
                boolean allFail = true;
                for (int i = 0; i < resSeq.length(); i++)
                    allFail = allFail & (resSeq.charAt(i) == '0');
                if (allFail) earned.add(achievements.get(28));
            }
        //Achievement 32
        if (!achievements.get(32).achieved && Math.random() * 100000 < 100)
            earned.add(achievements.get(32));
        //Achievement 33
        if (!achievements.get(33).achieved && Math.random() * 100000 < 10)
            earned.add(achievements.get(33));

        //Add date to achievements
        if (earned.size() > 0)
        {
            //Save date
            for (SortableAppEntry entry : earned)
            {
                // Setting achieved stops the entry from being granted again on later checks. It
                // has to happen before saveAchieves so that the flag and date are stored.
                entry.achieved = true;
                // date holds the unlock date in day-month-year form with dashes, in the default
                // locale.
                entry.date = today;
            }
            //Save to storage
            progress.saveAchieves();
            //Animate
            showEarned(optRoot);
        }
        else
        {
            // When a check earns nothing the banner area is hidden. This method never makes it
            // visible again; unlockAchievement does.
            LinearLayout slider = (LinearLayout) optRoot.findViewById(R.id.achievements);
            slider.setVisibility(View.GONE);
        }
    }

	//Unlock achievement
	public void unlockAchievement(View optRoot, int achievement)
	{
		// The banner area is made visible before the run starts, so the first tick draws into a
		// shown view.
		LinearLayout slider = (LinearLayout) optRoot.findViewById(R.id.achievements);
		slider.setVisibility(View.VISIBLE);
		//Make array of unlocked
		earned = new Vector<SortableAppEntry>();
		// There is no achieved check here, so unlocking an already earned entry overwrites its
		// date and shows it again.
		achievements.get(achievement).date = getTodayDate();
		// The flag and date are set before saveAchieves so that both are stored.
		achievements.get(achievement).achieved = true;
		earned.add(achievements.get(achievement));
		// The entry is saved before the animation, so it stays granted even if the banner is later
		// cancelled.
		progress.saveAchieves();
		//Animate
		showEarned(optRoot);
	}
	
	//Get achievement
    public SortableAppEntry getAchievement(int position) { return achievements.elementAt(position); }
	
	// Get today date
	public String getTodayDate() { return new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime()); }
	
	// Show earned achievements
	public final void showEarned(View optRoot)
	{
		// The total length is 4500 ms per earned entry and ticks come every 4000 ms. For example,
		// two entries give 9000 ms, with ticks near 0, 4000 and 8000. The list counter stops ticks
		// beyond the last entry from indexing past the end. The timer keeps its own list, so a later
		// check that replaces earned does not change or empty it.
		final Vector<SortableAppEntry> shown = earned;
		animTimer = new CountDownTimer(shown.size() * 4500, 4000)
		{
			// Index in shown of the next entry to display. It only ever grows, one step per tick
			// that draws something.
			public int list = 0;
			
			@Override
			public void onTick(long milisecondsLeft)
			{
				if (list < shown.size())
				{
					View root = optRoot;
					String sName = shown.elementAt(list).name,
						sCap = shown.elementAt(list).caption;
					int iconId = shown.elementAt(list).iconId;
					
                    // One Animation instance drives the caption, the comment and the icon, so all
                    // three slide in together.
                    Animation fadeInLeft = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.slide_in_left);
					TextView achieveCaption = (TextView) root.findViewById(R.id.achieve_caption);
					achieveCaption.setText("Получено достижение: " + sName);
					achieveCaption.startAnimation(fadeInLeft);
					
					TextView achieveComment = (TextView) root.findViewById(R.id.achieve_comment);
					achieveComment.setText(sCap);
                    achieveComment.startAnimation(fadeInLeft);
					
					// A zero id means no drawable was found, and then the image view keeps
					// whatever icon it showed before.
					if (iconId != 0)
					{
						ImageView iconView = (ImageView) root.findViewById(R.id.image_achievement);
						iconView.setImageDrawable(activity.getApplicationContext().getDrawable(iconId));
                        iconView.startAnimation(fadeInLeft);
					}
					//Play sound
					progress.helper.playEffect(11);
					
					// Advancing only after drawing lets the tick limit from the list size stop
					// extra ticks from reading past the last entry.
					list++;
				}
			}
			
			@Override
			public void onFinish()
			{
				// This may run twice: once from cancelAnimation and once when the timer ends on
				// its own. The check makes the second call do nothing, and leaves a list that a
				// later check has put in earned alone.
				if (earned == shown)
				{
					// Because earned is shown here, emptying it also empties the timer's own list.
					// The entries stay in achievements with their flags.
					if (earned.size() > 0) earned.removeAllElements();
					earned = null;
				}
			}
		}.start();
	}
}
