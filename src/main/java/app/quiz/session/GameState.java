package app.quiz.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.achievements.AchievementManager;
import app.achievements.AnswerLikes;
import app.achievements.AppInfo;
import app.achievements.AppListFetchTask;
import app.achievements.AppListLoader;
import app.achievements.CountdownTimer;
import app.achievements.Flags;
import app.achievements.Question;
import app.achievements.QuestLoader;
import app.achievements.Settings;
import app.achievements.SettingsLoader;
import app.achievements.SortableAppEntry;
import app.ads2.BannerLoader;
import app.sound.SoundPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.Vector;

import org.json.JSONException;

import ru.zenvitra.football_test.R;
import ru.zenvitra.football_test.StartContainer;

/**
 * Holds all app state. The constructor loads it from resources and the "football_test"
 * SharedPreferences, and the save methods write it back under the same keys.
 */
public class GameState {

	// Звуковой помощник
	public SoundPlayer helper;
	// Настройки для теста
	public Settings settings;
	// Контейнер вопросов теста
	public Vector<Question> questions;
	// Состояния ответов
	public Vector<Flags> answerStates;
	// Контейнер всех достижений
	public AchievementManager achieves;
	// Прогресс текущего теста
	public CountdownTimer progress;
	// Флаг выгрузки результата
	public boolean uploadResult;
	// Номер теста
	public int testNumber;
	// Уровень громкости
	public int volume;
	// Размер шрифта
	public int fontSize;
	// Количество использованных 50-50
	public int total5050;
	// Количество сыгранных тестов
	public int totalAttempts;
	// Количество завершенных тестов
	public int totalFinished;
	// Контейнер приложений, загруженный с сервера
	public Vector<AppInfo> resultList;
	// Список приложений загружен с сервера
	public boolean resultListReady;
	// Количество ответов
	public int totalAnswers;
	// Количество правильных ответов
	public int totalRight;
	// Тёмная тема
	public boolean darkTheme;
	// Анимация приложения
	public boolean animation;
	// Перемешивать ли ответы
	public boolean shuffleAnswers;
	// Перемешивать ли вопросы
	public boolean shuffleQuestions;
	// Общее время пользователя, проведённое в тесте
	public long totalTime;
	// Вывод помощи на основное окно программы
	public boolean showHelp = true;
	// Включение экрана на постоянной основе
	public boolean screenOn;
	// Тестовый режим
	public boolean testing;
	// Последовательность ответов пользователя
	public String answerSequence;
	// Тест пройден до последнего вопроса
	public boolean finishQuest;
	// Последние результаты тестов пользователя
	public ArrayList<ResultEntry> results;
	// Количество неправильных ответов после 50-50
	public int pressed5050AndWrong;
	// Сортировать достижения
	public boolean sortAchieves;
	// Автоматическое переключение на тёмную тему
	public boolean autoDarkTheme;
	// Строка пользователя, которую он хочет загрузить на сервер (рейтинг)
	public String uploadRating;
	// Результат получен
	public boolean resultReceived;
	// Код результата, выбранный для проверки
	public String selectedCode;
	// Код результата последнего теста
	public String resultCode = "";
	// Процент результата, по которому открыт рейтинг
	public int ratingPercent;
	// Позиция последнего отвеченного вопроса
	public int lastQuestIndex;
	// Порядок вопросов в тесте
	public ArrayList<Integer> order;
	// Показывать выбранный код вместо кода последнего теста
	public boolean showSelectedCode = false;
	// Блокировка кнопки старта
	public boolean blockStartButton;
	public BannerLoader network;
	// Лайки ответов
	public ArrayList<AnswerLikes> likes;
	// Места в рейтинге, скачанные с сервера
	public ArrayList<Integer> ratingPositions;
	/**
	 * Every method that writes reopens this file when the field is null, so those methods do not
	 * depend on the constructor having set it.
	 */
	public SharedPreferences prefs;
	public Context context;
	// Ссылка на начальное окно приложения
	public StartContainer startContainer;
	// Рейтинг выгружен на сервер
	public boolean ratingReset;
	// Конструктор: загрузка состояния приложения
	public GameState(StartContainer mContext) {
		startContainer = mContext;
		// Получаем окружение приложения
		context = mContext.getApplicationContext();
		// Загружаем имена тестов
		String[] tests = context.getResources().getStringArray(R.array.name_test);
		// Загружаем имена изображений в тесте
		String[] images = context.getResources().getStringArray(R.array.image_test);
		// Создаём класс для работы со звуком
		helper = new SoundPlayer(mContext.getApplicationContext(), this);
		// Запускаем загрузку настроек теста
		SettingsLoader settingsLoader = new SettingsLoader(mContext, new Settings());
		// A load error is only logged. Construction continues with whatever
		// settingsLoader.settings then holds.
		try {
			// Загружаем настройки приложения
			settingsLoader.loadSettings();
		} catch (IOException exc) {
			/* ERROR 0x182780900 */
			Log.i("football_test", "ERROR 0x182780900");
			exc.printStackTrace();
		} catch (JSONException exc) {
			/* ERROR 0x182780901 */
			Log.i("football_test", "ERROR 0x182780901");
			exc.printStackTrace();
		}
		// Извлекаем загруженные настройки игры
		settings = settingsLoader.settings;
		// Создаём контейнер для вопросов
		questions = new Vector<>();
		// Создаём загрузчик вопросов
		QuestLoader questLoader = new QuestLoader(mContext, questions);
		// As with settings, a failed load is only logged. The questions field is then replaced by
		// the loader's list.
		try {
			// Загружаем вопросы
			questLoader.loadQuests();
		} catch (IOException exc) {
			/* ERROR 0x282780902 */
			Log.i("football_test", "ERROR 0x282780902");
			exc.printStackTrace();
		} catch (JSONException exc) {
			/* ERROR 0x282780903 */
			Log.i("football_test", "ERROR 0x282780903");
			exc.printStackTrace();
		}
		// Извлекаем загруженные вопросы
		this.questions = questLoader.quests;
		// Создаём контейнер - список приложений
		resultList = new Vector<>();
		// Стартуем таймер, для загрузки списка приложений, с сервера
		AppListLoader al = new AppListLoader(mContext, this, resultList);
		// A one-element array gives the fetch task a shared buffer that a final local can still
		// reference.
		final String[] arraySum = {""};
		// The fetch runs on its own timer thread, so resultList fills in after the constructor may
		// have returned.
		al.timer = new Timer();
		// Запускаем загрузку без задержки
		al.timer.schedule(new AppListFetchTask(al, arraySum), 0);
		// Создаём менеджер достижения
		achieves = new AchievementManager(mContext, this);
		if (prefs == null) {
			prefs = context.getSharedPreferences("football_test", Context.MODE_PRIVATE);
		}
		// Stored achievement state is read before downloadAchieves starts, so the server totals
		// applied later are not overwritten by stored ones. Keys are indexed, for example reward0,
		// reward1.
		for (int i = 0; i < achieves.achievements.size(); ++i) {
			// "-" is the stored date of an achievement that has none.
			String date = prefs.getString("data" + i, "-");
			boolean achieved = prefs.getBoolean("reward" + i, false);
			boolean uploaded = prefs.getBoolean("upload_achieve" + i, false);
			int earnedCount = prefs.getInt("count_all_achieve" + i, 0);
			achieves.getAchievement(i).date = date;
			achieves.getAchievement(i).achieved = achieved;
			achieves.getAchievement(i).uploaded = uploaded;
			achieves.getAchievement(i).earnedCount = earnedCount;
		}
		// Скачиваем данные по достижениям с сервера
		AchieveSync achieveSync = new AchieveSync(this);
		// This runs on a background timer thread. parseAchieves may change achievement fields
		// while the constructor continues.
		achieveSync.downloadAchieves();
		if (prefs == null) {
			prefs = context.getSharedPreferences("football_test", Context.MODE_PRIVATE);
		}
		ratingPositions = new ArrayList<>();
		// There are eight rating slots. This matches the eight values in the uploadRating default
		// and the eight keys parseRating writes.
		for (int i = 0; i < 8; ++i) {
			int position = prefs.getInt("ratingPosition" + i, 0);
			ratingPositions.add(position);
		}
		prefs = context.getSharedPreferences("football_test", Context.MODE_PRIVATE);
		results = new ArrayList<>();
		// There are exactly five stored results. saveState writes the same five indexes, so
		// results must keep at least five entries.
		for (int i = 0; i < 5; ++i) {
			String code = prefs.getString("codeResult_v02" + i, "");
			String date = prefs.getString("dateResult_v02" + i, "");
			int percent = prefs.getInt("resultPercent_v02" + i, 0);
			boolean onLoad = prefs.getBoolean("onLoad_v02" + i, false);
			results.add(new ResultEntry(code, date, percent, onLoad));
		}
		// These defaults apply when a key is missing, for example volume 75 and font size 20.
		testNumber = prefs.getInt("testNumber", 0);
		volume = prefs.getInt("volume", 75);
		fontSize = prefs.getInt("fontSize", 20);
		total5050 = prefs.getInt("total_50_50", 0);
		totalAttempts = prefs.getInt("total_popytok", 0);
		totalFinished = prefs.getInt("total_zaversheno", 0);
		totalAnswers = prefs.getInt("total_answer", 0);
		pressed5050AndWrong = prefs.getInt("press_50_50_and_wrong_answer", 0);
		totalRight = prefs.getInt("total_right_answer", 0);
		showHelp = prefs.getBoolean("helpToScreen", true);
		uploadResult = prefs.getBoolean("uploadResult", true);
		darkTheme = prefs.getBoolean("dark_theme", false);
		shuffleAnswers = prefs.getBoolean("shuffle_answer", true);
		shuffleQuestions = prefs.getBoolean("shuffle_quest", false);
		screenOn = prefs.getBoolean("screen_on", true);
		testing = prefs.getBoolean("testing", false);
		animation = prefs.getBoolean("animation", true);
		finishQuest = prefs.getBoolean("finishQuest", false);
		resultReceived = prefs.getBoolean("resultat_poluchen", false);
		blockStartButton = prefs.getBoolean("block_start_button", false);
		sortAchieves = prefs.getBoolean("sort_achieves", true);
		autoDarkTheme = prefs.getBoolean("auto_dark_theme", true);
		totalTime = prefs.getLong("total_time", 0);
		answerSequence = prefs.getString("posledovatelnost_otvetov", "");
		// The default is eight zeros, one per rating slot. RatingUploadTask restores the same
		// string after a successful upload.
		uploadRating = prefs.getString("upload_data_rating", "0,0,0,0,0,0,0,0");
		// Индекс текущего вопроса
		int questionIndex = prefs.getInt("current_quest", 0);
		float tpoint = prefs.getFloat("tpoint", 0);
		int maxQuestions = prefs.getInt("all_quest", 0);
		long progressTimer = prefs.getLong("current_time", 0);
		int usedHelp = prefs.getInt("ispolzovano_podskazok", 0);
		int correct_answers = prefs.getInt("current_answer", 0);
		// Восстанавливаем прогресс теста
		progress = new CountdownTimer(this, questionIndex, maxQuestions, usedHelp, progressTimer, correct_answers, tpoint);
		// Состояние ответов
		answerStates = new Vector<>();
		// likes is built in the same loop as answerStates, so both hold one entry per question, in
		// question order.
		likes = new ArrayList<>();
		// Заполняем состояния ответов из настроек
		for (int i = 0; i < questions.size(); ++i) {
			boolean answered = prefs.getBoolean("otvecheno" + i, false);
			boolean correct = prefs.getBoolean("pravilno" + i, false);
			answerStates.add(new Flags(answered, correct));
			// Получаем данные из памяти по лайкам
			boolean like = prefs.getBoolean("like" + i, false);
			boolean oldLike = prefs.getBoolean("old_like" + i, false);
			boolean uploadLike = prefs.getBoolean("uploadLike" + i, false);
			int count = prefs.getInt("countLike" + i, 0);
			likes.add(new AnswerLikes(like, oldLike, uploadLike, count));
		}
		network = null;
		network = new BannerLoader(mContext, this);
		// This is cleared before the rating download. Only a successful rating upload sets it.
		ratingReset = false;
		RatingSync ratingSync = new RatingSync(this);
		// The rating and like downloads start only after ratingPositions and likes exist, because
		// their parsers index into them.
		ratingSync.downloadRating();
		// Скачиваем статистику лайков
		LikeSync likeSync = new LikeSync(this);
		likeSync.downloadLikes();
	}

	/**
	 * Получить достижение по индексу
	 * @param i - индекс достижения
	 */
	public SortableAppEntry getAchieve(int i) {
		return this.achieves.achievements.elementAt(i);
	}

	/**
	 * Получить количество правильных ответов
	 */
	public int countCorrectAnswers() {
			// Only questions that are both answered and correct count.
			int count = 0;
			for (Flags stats : this.answerStates) {
					if (stats.answered && stats.correct) {
							++count;
					}
			}
			return count;
	}

	/**
	 * Функция: создать текст вопросов, отмеченных нулём в строке
	 * @return null, если таких вопросов нет
	 */
	public String buildQuestionsText(String unfinished) {
		// Character i of unfinished stands for question i, and '0' selects it. Positions past the
		// string's end are skipped, and characters beyond the question count are ignored. Example:
		// "101" lists only the second question, numbered 1.
		String questions = "";
		int counter = 0;
		for (int i = 0; i < this.answerStates.size(); ++i) {
			if (i < unfinished.length()) {
				if (unfinished.charAt(i) == '0') {
					++counter;
					questions += Integer.toString(counter);
					questions += ". ";
					questions += this.questions.elementAt(i).quest;
					questions += "\n\n";
					questions += "a) ";
					questions += this.questions.elementAt(i).answer01;
					questions += "\n";
					questions += "b) ";
					questions += this.questions.elementAt(i).answer02;
					questions += "\n";
					questions += "c) ";
					questions += this.questions.elementAt(i).answer03;
					questions += "\n";
					questions += "d) ";
					questions += this.questions.elementAt(i).answer04;
					questions += "\n\n";
				}
			}
		}
		// Returns null rather than an empty string when nothing was selected.
		if (counter == 0) {
			return null;
		}
		return questions;
	}

	/**
	 * Moves to the next question. Past the last one, it sets finishQuest and clamps the index to
	 * the last question; with 10 questions, index 10 becomes 9.
	 */
	public void nextQuestion() {
		++this.progress.questIndex;
		if (this.progress.questIndex == this.progress.state.questions.size()) {
			this.progress.state.finishQuest = true;
			this.progress.questIndex = this.progress.state.questions.size() - 1;
		}
		if (prefs == null) {
			prefs = context.getSharedPreferences("football_test", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = prefs.edit();
		// Rewrites the flags of every question, not just the current one. answerStates must have
		// at least questions.size() entries.
		for (int i = 0; i < this.questions.size(); ++i) {
			editor.putBoolean("otvecheno" + i, this.answerStates.elementAt(i).answered);
			editor.putBoolean("pravilno" + i, this.answerStates.elementAt(i).correct);
		}
		// apply updates the in-memory preferences at once and writes to disk in the background.
		editor.apply();
	}

	/**
	 * Сохранение всех достижений
	 */
	public void saveAchieves() {
		if (prefs == null) {
			prefs = context.getSharedPreferences("football_test", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = prefs.edit();
		// These keys must match the ones the constructor reads, or saved achievements load as
		// defaults.
		for (int i = 0; i < achieves.achievements.size(); ++i) {
			editor.putString("data" + i, achieves.getAchievement(i).date);
			editor.putBoolean("reward" + i, achieves.getAchievement(i).achieved);
			editor.putBoolean("upload_achieve" + i, achieves.getAchievement(i).uploaded);
			editor.putInt("count_all_achieve" + i, achieves.getAchievement(i).earnedCount);
		}
		editor.apply();
	}

	public void saveState() {
		// Сохраняем состояние игровой сессии
		if (prefs == null) {
			prefs = context.getSharedPreferences("football_test", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = prefs.edit();
		// A negative test number is stored as 0.
		if (testNumber < 0) {
			testNumber = 0;
		}
		editor.putInt("testNumber", testNumber);
		editor.putInt("volume", volume);
		editor.putInt("fontSize", fontSize);
		editor.putInt("total_50_50", total5050);
		editor.putInt("total_popytok", totalAttempts);
		editor.putInt("total_zaversheno", totalFinished);
		editor.putInt("total_answer", totalAnswers);
		editor.putInt("total_right_answer", totalRight);
		editor.putInt("current_quest", progress.questIndex);
		editor.putInt("all_quest", progress.questionCount);
		editor.putInt("ispolzovano_podskazok", progress.hintsUsed);
		editor.putInt("current_answer", progress.answered);
		editor.putInt("press_50_50_and_wrong_answer", pressed5050AndWrong);
		editor.putLong("total_time", totalTime);
		editor.putLong("current_time", progress.elapsed);
		editor.putFloat("tpoint", progress.points);
		editor.putString("posledovatelnost_otvetov", answerSequence);
		editor.putString("upload_data_rating", uploadRating);
		editor.putBoolean("helpToScreen", showHelp);
		editor.putBoolean("uploadResult", uploadResult);
		editor.putBoolean("dark_theme", darkTheme);
		editor.putBoolean("shuffle_answer", shuffleAnswers);
		editor.putBoolean("shuffle_quest", shuffleQuestions);
		editor.putBoolean("screen_on", screenOn);
		editor.putBoolean("testing", testing);
		editor.putBoolean("animation", animation);
		editor.putBoolean("finishQuest", finishQuest);
		editor.putBoolean("resultat_poluchen", resultReceived);
		editor.putBoolean("block_start_button", blockStartButton);
		editor.putBoolean("sort_achieves", sortAchieves);
		editor.putBoolean("auto_dark_theme", autoDarkTheme);
		// Always writes five results. A shorter results list throws IndexOutOfBoundsException.
		for (int i = 0; i < 5; ++i) {
			editor.putString("codeResult_v02" + i, results.get(i).code);
			editor.putString("dateResult_v02" + i, results.get(i).date);
			editor.putInt("resultPercent_v02" + i, results.get(i).percent);
			editor.putBoolean("onLoad_v02" + i, results.get(i).onLoad);
		}
		editor.apply();
		// Сохраняем статистику
		saveLikes();
	}

	/**
	 * Функция: сохранить состояние статистик по кол-ву лайков/дизлайков
	 */
	public void saveLikes() {
		if (prefs == null) {
			prefs = context.getSharedPreferences("football_test", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = prefs.edit();
		// likes must hold one entry per question.
		for (int i = 0; i < questions.size(); ++i) {
			editor.putBoolean("like" + i, likes.get(i).like);
			editor.putBoolean("old_like" + i, likes.get(i).oldLike);
			editor.putBoolean("uploadLike" + i, likes.get(i).uploadLike);
			editor.putInt("countLike" + i, likes.get(i).count);
		}
		editor.apply();
	}

	/**
	 * Функция: переключить состояние ответа
	 * @param index - индекс ответа
	 * @param like - состояние кнопки
	 */
	public void setLike(int index, boolean like) {
		// uploadLike is set only on an actual change, so pressing the same state again does not
		// mark it.
		if (like != likes.get(index).like) {
			likes.get(index).uploadLike = true;
			likes.get(index).like = like;
		}
	}

	/**
	 * Функция: получить параметры ответа
	 * @param index - индекс ответа
	 */
	public AnswerLikes getLike(int index) {
		return likes.get(index);
	}

	/**
	 * Функция: получить значение рейтинга
	 * @param index - номер места в рейтинге
	 * @return - значение
	 */
	public int getRatingPosition(int index) {
		return ratingPositions.get(index);
	}

	/**
	 * Функция: получить число мест в рейтинге
	 */
	public int getRatingMax() {
		return ratingPositions.size();
	}

}
