package app.achievements;

/**
 * One question of the quiz as QuestLoader reads it from "res/raw/quests": the question with its
 * image, code text and licence, the four answers, the right one and its points, and the
 * right-hand and left-hand sides shown after a right or a wrong answer.
 */
public class Question {
    public String quest;
    public String draw;
    public String answer01;
    public String answer02;
    public String answer03;
    public String answer04;
    /**
     * numRight is the number of the right answer. The first shipped question has 3, and its right
     * answer sits on btn03 when answers are not shuffled.
     */
    public int numRight;
    public int ballRight;
    public String commentsRight;
    public String commentsLeft;
    public String drawRight;
    public String drawLeft;
    public String license;
    public String licenseR;
    public String licenseL;
    public String code;
    public String codeR;
    public String codeL;
    /**
     * Points for each of the four answers. The right one carries the question's points: the first
     * question has ballsFor3 = 1 and ballsFor1 = 0.
     */
    public int ballsFor1;
    public int ballsFor2;
    public int ballsFor3;
    public int ballsFor4;
}
