/*
 * Runs an animated lottery draw on a Box2D world and renders it with OpenGL ES. The screen builds
 * a round machine wall, an exit passage and one numbered ball body per number, then in each update
 * steps the physics, reads taps and tilt, and drives the draw. shakeBall walks a small phase state
 * in currentCountNumber (1 main numbers, 3 bonus numbers, 2 second-phase numbers): each pick
 * teleports a ball into the passage, records its number, and at the end of the draw formats,
 * stores and signals the result. The texture and ball regions are created in resume, so resume has
 * to run before the first present.
 */
package game.bravoloto;

import android.content.Context;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import oops.framework.Game;
import oops.framework.Input;
import oops.framework.Screen;
import oops.framework.gl.Camera2D;
import oops.framework.gl.SpriteBatcher;
import oops.framework.gl.Texture;
import oops.framework.gl.TextureRegion;
import oops.framework.gl.Vertices;
import oops.framework.impl.GLGame;
import oops.framework.impl.GLGraphics;
import oops.framework.math.OverlapTester;
import oops.framework.math.Rectangle;
import oops.framework.math.Vector2;

import org.jbox2d.collision.shapes.ChainShape;
import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class GameActivity extends GLGame {
	/**
	 * Unused start screen; the overload below, which takes the draw settings, is the one that
	 * builds the machine.
	 */
	@Override
    public Screen getStartScreen() {
        return null;
    }
	
	/**
	 * Passes every draw setting straight to the machine screen's constructor.
	 */
	@Override
	public Screen getStartScreen(DBManager2 dbManager2,int select1, int from1, int bonusBall, int select2, int from2, int drawcase, String title, boolean isPhaseIncludeZero1, boolean isPhaseIncludeZero2) {
		return new newLottoMachineScreen(this, dbManager2,select1, from1, bonusBall, select2, from2, drawcase, title, isPhaseIncludeZero1, isPhaseIncludeZero2);		
	}
	
	/**
	 * Simulates the machine in world units 3 wide and as tall as the screen's aspect ratio allows,
	 * and draws balls, buttons and wall outlines each frame.
	 */
	class newLottoMachineScreen extends Screen {   
		GLGraphics glGraphics;
	    Texture texture;
	    SpriteBatcher batcher;
	    Context context;
	    
	    final float WORLD_WIDTH;
	    final float WORLD_HEIGHT;
	    
	    Camera2D camera;
	    /**
	     * bodyWall1 ends up holding the last static wall created (the passage), and ballBody the
	     * last ball added.
	     */
	    Body bodyWall1, ballBody; //벽과 공을 위한 Boby 선언
	    /**
	     * Indexed by a ball's number (its body userData); resume sizes it one past the larger ball
	     * count so numbering from 1 still fits.
	     */
	    TextureRegion BALL[];
	    
	    TextureRegion drawButton1, drawButton2, resetButton;
	    
	    /**
	     * max(NUMBER_OF_BALLS1, NUMBER_OF_BALLS2) + 1, computed in resume.
	     */
	    int neededNumberOfBalls;  
	    
	    /**
	     * The upper-case fields keep the configured counts, while the lower-case selection fields
	     * further down count down during a draw and are restored from these on reset.
	     */
	    int NUMBER_OF_BALLS1;
	    int SELECTIONBALLS1;
	    int SELECTIONBONUSBALL;
	    
	    int NUMBER_OF_BALLS2;
	    int SELECTIONBALLS2;
	    
	    /**
	     * 1 = one phase, 2 = one phase plus bonus, 3 = two phases, 4 = two phases plus bonus; any
	     * other value leaves the result arrays null.
	     */
	    int drawCase;

	    int selectionBalls1;
	    int selectionBonusBalls;
	    int selectionBalls2;
	    
	    int[] result1;
	    int[] resultBonus;
	    int[] result2;
	    
	    String title; //이 변수는 번호를 DB에 저장할때 필요한 제목이다.
	    
	    boolean isTwoPhase; //용도는 두단계 형식과 두단계가 아닌 형식의 추첨을 구분하기 위해서 이다.
	    
	    boolean isBonusBall;
	    boolean isPhaseIncludeZero1;
	    boolean isPhaseIncludeZero2;
	    /////////////////////////////
	    boolean resetBalls = false; //도형들을 초기 상태로 만들기위한 변수
	    /**
	     * Set when the draw button starts a draw; cleared when a phase stops and waits for another
	     * draw press, or on reset. While true the draw button is hidden and draw taps are ignored.
	     */
	    boolean isRunning = false; //실행중을 나타내기 위한 변수
	    /**
	     * True while balls are being blown and picked; while false and numbers remain, gravity
	     * follows the device tilt instead.
	     */
	    boolean shakeON = false; //실행중을 나타내기 위한 변수
	    
	    /**
	     * Selects which of the two draw-button images is shown, so the button blinks while idle.
	     */
	    boolean buttonSwitch = false;
	    
	    /**
	     * Phase state read by shakeBall: 1 picks result1, 3 picks resultBonus, 2 picks result2.
	     */
	    int currentCountNumber = 1;
	    /**
	     * Counts present calls between blinks of the draw button.
	     */
	    int elapsedTime2 = 0;
	    /**
	     * Counts in-zone ticks after the first delay; a ball is picked when it passes the phase's
	     * picking delay, then it restarts at 0.
	     */
	    int elapsedTime = 0;
	    
	    /**
	     * Counts in-zone ticks before picking may begin in a phase; reset to 0 only when a phase
	     * ends or on reset.
	     */
	    long firstDrawDelayTime = 0;
	   
	    /**
	     * Every live ball body; its userData is the Integer ball number used both as the result
	     * value and as the BALL index.
	     */
	    ArrayList<Body> BODY;
	    
	    /**
	     * Line outlines drawn over the balls: the machine circle and the inner and outer passage
	     * walls.
	     */
	    Vertices machineCircle, vertices, vertices2;
	    
	    Vec2 zeroForce;
	    Vec2 downForce;
	    World world;
	    
	    float centerX;
	    float centerY;
	    /**
	     * A quarter of WORLD_HEIGHT, so the machine spans 0.375 to 0.875 of the height around
	     * centerY.
	     */
	    float machineRadius;
	    float ballRadius;
	    float ballPassageWidth;
	    float halfBallPassageWidth;
	    float ballRadius2;
	    float buttonScaleX, buttonScaleY;
	    
	    CircleShape circle;
	    BodyDef bodyDef;
	    FixtureDef fd;
		//- 통로 위아래 벽면의 위치 ------------------------------------------//
		float passage0_x;
		float passage0_y;
		float passage1_x;
		float passage1_y;
		float passage2_x;
		float passage2_y;
		float passage3_x;
		float passage3_y;
		float passage4_x;
		float passage4_y;
		float passage5_x;
		float passage5_y;
		float passage6_x;
		float passage6_y;
		float passage7_x;
		float passage7_y;
		float passage8_x;
		float passage8_y;
	    
	    /**
	     * Next write positions in result1, result2 and resultBonus.
	     */
	    int resultIndex1;
	    int resultIndex2;
	    int resultIndexBonus;
	    Vec2 upForce1;
	    
	    /**
	     * Random delays in in-zone ticks, rerolled per ball-count tier in the constructor and on
	     * reset; the bonus phase reuses the first-phase pair.
	     */
	    int delayFirstTime;
	    int delayPickingTime1;
	    int delayFirstTime2;
	    int delayPickingTime2;
	    
	    /**
	     * Reused gravity vector filled from the negated accelerometer readings each frame while
	     * tilting.
	     */
	    Vec2 accelerationSensorValue;
		/**
		 * Velocity (-1, 1) given to a picked ball so it leaves the machine's bottom moving left
		 * and up into the passage.
		 */
		Vec2 passageForce;
		/**
		 * Spot just below the machine's bottom, one ball radius under the wall, where a picked
		 * ball is teleported.
		 */
		Vec2 moveToPassage;
	
		//- 이벤트 처리를 위한 조건 변수 ----------------------------------//
		boolean isSavedDB = false;  
		boolean doSleep = true;
		
		DBManager2 dbManager;
		/**
		 * The reset rectangle sits directly above the draw rectangle, right of the passage.
		 */
		Rectangle resetRectangle; 
		Rectangle drawRectangle; 
		Vector2 touchPoint;
		
		Vec2 position;
		
	      /**
	       * Sets up camera, sizes and physics, creates the walls and the first-phase balls, then
	       * rolls the delays and builds the button hit areas; the texture is left for resume.
	       */
	      public newLottoMachineScreen(Game game, DBManager2 dbManager2, int select1, int from1, int bonusBall, int select2, int from2, int drawcase, String title1, boolean isPhaseIncludeZero1, boolean isPhaseIncludeZero2) {
	       
	        super(game);
	        
	        glGraphics = ((GLGame)game).getGLGraphics();        
	        // Sprite capacity covers both ball sets plus room for the button sprites.
	        batcher = new SpriteBatcher(glGraphics, from1+ from2 + 10);        
	        
	        // Height-to-width ratio of the screen, e.g. 1920/1080 ≈ 1.778.
	        float tempCoeff = (float)glGraphics.getHeight()/glGraphics.getWidth();

	  	    WORLD_WIDTH = 3.0f;
	  	    // Keeps world units square on screen; with the ratio above the height is about 5.333.
	  	    WORLD_HEIGHT = WORLD_WIDTH*tempCoeff;

	  	    camera = new Camera2D(glGraphics, WORLD_WIDTH, WORLD_HEIGHT);
	       
	       
	  	    this.NUMBER_OF_BALLS1 = from1;
	  	    this.SELECTIONBALLS1 = select1;
	  	    this.SELECTIONBONUSBALL = bonusBall;
	  	    
	  	    this.NUMBER_OF_BALLS2 = from2;
	  	    this.SELECTIONBALLS2 = select2;
	  	    
	  	    this.drawCase = drawcase;
	  	    
        	//----------------------------------------------------------------//
        	this.selectionBalls1 = this.SELECTIONBALLS1;
        	this.selectionBonusBalls = this.SELECTIONBONUSBALL;
        	this.selectionBalls2 = this.SELECTIONBALLS2;
        	
        	this.title = title1;
        	//UI와 맞추기 위해서 각각의 결과값배열들의 길이를 각각의 게임의 성격에 맞게 설정
	        
	        this.isPhaseIncludeZero1 = isPhaseIncludeZero1;
	        this.isPhaseIncludeZero2 = isPhaseIncludeZero2;
	        
	        // Allocates only the result arrays the draw type needs; the others stay null and are
	        // never read for that type.
	        if(this.drawCase == 1){
	        	isTwoPhase = false;
	        	isBonusBall = false;
	        	this.result1 = new int[this.SELECTIONBALLS1];
	        }
	        else if(this.drawCase == 2){
	        	isTwoPhase = false;
	        	isBonusBall = true;
	        	this.result1 = new int[this.SELECTIONBALLS1];
	        	this.resultBonus = new int[this.SELECTIONBONUSBALL];
	        }
	        else if(this.drawCase == 3){
	        	isTwoPhase = true;
	        	isBonusBall = false;
	        	this.result1 = new int[this.SELECTIONBALLS1];
	        	this.result2 = new int[this.SELECTIONBALLS2];
	        }
	        else if(this.drawCase == 4){
	        	isTwoPhase = true;
	        	isBonusBall = true;
	        	this.result1 = new int[this.SELECTIONBALLS1];
	        	this.result2 = new int[this.SELECTIONBALLS2];
	        	this.resultBonus = new int[this.SELECTIONBONUSBALL];
	        }
	        
	        // Filled by addBall; the draw loops and present iterate it.
	        BODY = new ArrayList<Body>();//공 추가 하기 위해서 배열 필요
	        
	        zeroForce = new Vec2(0f, 0f);		          
	        downForce = new Vec2(0f, -9.8f);
	        
	        // Starts with plain downward gravity; update replaces it with tilt or restores it
	        // while a draw runs.
	        world = new World(downForce); 
		          
		    // Forces applied in shakeBall are cleared after each step, so the lift must be
		    // reapplied every frame.
		    world.setAutoClearForces(true);
		    // Keeps resting balls awake, so they still respond when tilt changes gravity.
		    world.setAllowSleep(false);//움직이지 않는 Body는 연산에 제외 하는게 기본
		    
		    ///////////////////////////////////////////////////
	    	// 도형을 바꿀 때 경계선 설정
	    	/////////////////////////////////////////////////
	    	//추첨기계 중심 좌표와 반지름
	    	centerX = WORLD_WIDTH*0.5f;
	        // Machine centre is horizontally centred and placed at 0.625 of the height, leaving
	        // the lower part for the passage and buttons.
	        centerY = WORLD_HEIGHT*0.625f;
	        machineRadius = (WORLD_HEIGHT*0.5f)*0.5f;
	        
	        // Ratio of machine area to one ball's area; 240 when any phase has 90 or more numbers,
	        // which makes the balls smaller.
	        float SUPPOSITION_COEFF;
	        if(drawcase <= 2){
	        	if(from1 >= 90) SUPPOSITION_COEFF = 240.0f; //reference value
	        	else SUPPOSITION_COEFF = 220.0f; //reference value
	        }
	        else{
	        	if(from1 >= 90 || from2 >= 90) SUPPOSITION_COEFF = 240.0f; //reference value
	        	else SUPPOSITION_COEFF = 220.0f; //reference value
	        }
	        
			float machineArea = machineRadius*machineRadius*(float)Math.PI;
			// π cancels, giving machineRadius / sqrt(coeff): with radius 1.333 and 220 the ball
			// radius is about 0.0899, with 240 about 0.0861.
			ballRadius = (float)Math.sqrt(machineArea/SUPPOSITION_COEFF/Math.PI);

	        // Passage is 5% wider than one ball, about 0.189 for a radius of 0.0899, so balls pass
	        // in single file.
	        ballPassageWidth = ballRadius*2.0f*1.05f;
	        
	        halfBallPassageWidth = ballPassageWidth*0.5f;

	        ballRadius2 = ballRadius*2.0f;
	        
	        //- 통로 위아래 벽면의 위치 ------------------------------------------//
			passage0_x = (halfBallPassageWidth)+ centerX;
			// Same nine corner points that createBallPassage feeds to the physics chain, kept here
			// for drawing the passage walls.
			passage0_y = centerY - machineRadius;
			passage1_x = (halfBallPassageWidth)+ centerX;
			passage1_y = centerY - machineRadius - ballPassageWidth;
			passage2_x = ballPassageWidth * 1.5f;
			passage2_y = WORLD_HEIGHT*0.25f;
			passage3_x = WORLD_WIDTH;
			passage3_y = WORLD_HEIGHT*0.125f + ballPassageWidth;
			passage4_x = WORLD_WIDTH;
			passage4_y = WORLD_HEIGHT*0.125f;
			passage5_x = WORLD_WIDTH - ballPassageWidth;
			passage5_y = WORLD_HEIGHT*0.125f;
			passage6_x = 0;
			passage6_y = WORLD_HEIGHT*0.25f - ballPassageWidth;
			passage7_x = 0;
			passage7_y = WORLD_HEIGHT*0.25f + ballPassageWidth;
			passage8_x = centerX - halfBallPassageWidth;
			passage8_y = centerY - machineRadius;
			
			// Width of one screen pixel in world units, used to shift the outer wall's x = 0 edge
			// so it is drawn inside the screen.
			float worldOnePixelX = WORLD_WIDTH/glGraphics.getWidth();
			//통로 내벽
			vertices = new Vertices(glGraphics, 3, 0, false, false);
			// Draws the inner passage wall, points 0 to 2, as a line strip.
			vertices.setVertices(new float[]{
								passage0_x,		passage0_y,
								passage1_x,		passage1_y,
								passage2_x,		passage2_y	
			},0, 6);
			
			//통로 외벽
			vertices2 = new Vertices(glGraphics, 4, 0, false, false);
			// Draws the outer wall along points 7, 6, 5 and 4; the other chain segments are not
			// drawn.
			vertices2.setVertices(new float[]{passage7_x+worldOnePixelX,	passage7_y,
											  passage6_x+worldOnePixelX,	passage6_y,
											  passage5_x,					passage5_y,
											  passage4_x,					passage4_y
			},0, 8);
			
			/////////////////////////////////////////////////////////////////////////
			//draw 버튼 크기 (추첨 버튼의 크기를 설정)
			/////////////////////////////////////////////////////////////////////////
	        buttonScaleX = (WORLD_WIDTH - passage1_x)*0.5f;
	        // Each button is half the width to the right of the passage and as tall as the drop
	        // from point 1 to point 2.
	        buttonScaleY = passage1_y - passage2_y;
	        ///////////////////////////////////////////////////////////////////////////
	        
			///////////////////////////////////////////////////////////////////////////
			circle = new CircleShape();
	        bodyDef = new BodyDef();/*기본값 그대로 사용 */
	        
	        fd = new FixtureDef(); 
	        
	        // Walls are built before any ball so the balls start inside them.
	        createCircle();//중앙 기계 부분
	        
	        createBallPassage();//통로 부분
	        
	        // Only the first-phase balls exist at first; the second-phase set is created when
	        // phase 1 finishes.
	        createBallsAndSetInitialPosition(NUMBER_OF_BALLS1);
	        
	        resultIndex1 = 0;//index of result1
	        resultIndex2 = 0;//index of result2
	        resultIndexBonus = 0;//index of resultBonus
	        
	        // Upward push on every ball in the exit zone that is not being picked, which keeps
	        // balls bouncing above the bottom.
	        upForce1 = new Vec2(0.0f, 35.0f);
	        
	        // Picking delays grow with the ball count in tiers below 20, below 40, below 50, and
	        // 50 or more; update repeats the same table on reset.
	        if(NUMBER_OF_BALLS1 < 20){
	        	delayFirstTime = randomRange(30, 60);
	        	delayPickingTime1 = randomRange(20, 35);
	        }
	        else if(NUMBER_OF_BALLS1 < 40){
	        	delayFirstTime = randomRange(100, 150);
	        	delayPickingTime1 = randomRange(60, 100);
	        }
	        else if(NUMBER_OF_BALLS1 < 50){
	        	delayFirstTime = randomRange(150, 300);
	        	delayPickingTime1 = randomRange(100, 150);
	        }
	        else {
	        	delayFirstTime = randomRange(300, 500);
	        	delayPickingTime1 = randomRange(150, 200);
	        }
	        
	        // Second-phase delays use the same tiers on NUMBER_OF_BALLS2, which is 0 for
	        // single-phase draws and so falls in the first tier.
	        if(NUMBER_OF_BALLS2 < 20){
	        	delayFirstTime2 = randomRange(30, 60);
	        	delayPickingTime2 = randomRange(20, 35);
	        }
	        else if(NUMBER_OF_BALLS2 < 40){
	        	delayFirstTime2 = randomRange(100, 150);
	        	delayPickingTime2 = randomRange(60, 100);
	        }
	        else if(NUMBER_OF_BALLS2 < 50){
	        	delayFirstTime2 = randomRange(150, 300);
	        	delayPickingTime2 = randomRange(100, 150);
	        }
	        else {
	        	delayFirstTime2 = randomRange(300, 500);
	        	delayPickingTime2 = randomRange(150, 200);
	        }
	        
	        accelerationSensorValue = new Vec2(0f, -9.8f);
			passageForce = new Vec2(-1, 1);
			// One ball radius below the machine's bottom, so a teleported ball sits clear of the
			// circle wall.
			moveToPassage = new Vec2(centerX, centerY - machineRadius - ballRadius);		  
			
			isSavedDB = false; 
			
			this.dbManager = dbManager2;
			
			resetRectangle = new Rectangle(passage1_x + buttonScaleX, passage1_y, buttonScaleX, buttonScaleY);
			// Both rectangles use the same width and height as the button sprites drawn in
			// present.
			drawRectangle = new Rectangle(passage1_x + buttonScaleX, passage1_y - buttonScaleY, buttonScaleX, buttonScaleY);
			
		    touchPoint = new Vector2();
	        
		    position = new Vec2();
	      }
		       
		/*------시작, 난을 위한 범위 난수--------------------------------------------*/
		public int randomRange(int min, int max){
			// Math.random() is in [0,1), so the truncated product is 0 to max-min and the result
			// is inclusive on both ends, e.g. 30..60 gives 31 possible values.
			return ((int)(Math.random()*(max - min + 1))+min);
		}
		//-------------------------------------------------------------------------//
		public void addBall(float xx, float yy, int i){//y방향에 대해서는 그려지는 순서를 고려해야한다.
	    	circle = new CircleShape();
	    	circle.m_radius = ballRadius;
			bodyDef = new BodyDef();
	        bodyDef.type = BodyType.DYNAMIC; //Body가 중력의 영향을 받을 수 있도록 하려면 DYNAMIC으로 설정
	        bodyDef.position.set(xx,yy);
	        // The number stored here is what a pick records and what selects the ball's image.
	        bodyDef.userData = i;

	        fd = new FixtureDef();
	        fd.shape = circle;
	        fd.density = 2.0f; 
	        fd.friction = 0.05f;  //(마찰력) 값이 커지면 회전이 잘 안된다
	        fd.restitution = 0.1f;//(탄성)
	              
	        // The body and its fixture belong to world; they are freed only through
	        // world.destroyBody.
	        ballBody = world.createBody(bodyDef);
	        ballBody.createFixture(fd);
	        
	        BODY.add(ballBody);
		}
		/**
		 * Builds the passage as one static open chain through nine points, from the right side of
		 * the machine's bottom gap round to its left side.
		 */
		void createBallPassage() {
			BodyDef bodyDef = new BodyDef();
		  	bodyDef.type = BodyType.STATIC;//보디 '고정'타입 
		  	
			// Points 0 and 8 lie ballPassageWidth apart under the machine's bottom; the chain goes
			// down to the left, across to the right edge, along a lower slope back to x = 0 and up
			// to the left of the gap.
			Vec2[] v = new Vec2[9];

			
			v[0] = new Vec2(centerX+halfBallPassageWidth, centerY - machineRadius);
			v[1] = new Vec2(centerX+halfBallPassageWidth, centerY - machineRadius - ballPassageWidth);
			v[2] = new Vec2(ballPassageWidth * 1.5f , WORLD_HEIGHT*0.25f );
			v[3] = new Vec2(WORLD_WIDTH, WORLD_HEIGHT*0.125f + ballPassageWidth);
			v[4] = new Vec2(WORLD_WIDTH, WORLD_HEIGHT*0.125f);
			v[5] = new Vec2(WORLD_WIDTH - ballPassageWidth, WORLD_HEIGHT*0.125f);
			v[6] = new Vec2(0, WORLD_HEIGHT*0.25f - ballPassageWidth);
			v[7] = new Vec2(0, WORLD_HEIGHT*0.25f + ballPassageWidth);
			v[8] = new Vec2(-halfBallPassageWidth+centerX, centerY - machineRadius);
			
		  	ChainShape wallShapeDef = new ChainShape(); // 벽의 MODEL을 만든다	
		  	wallShapeDef.createChain(v, v.length);
		  	
		  	bodyWall1 = world.createBody(bodyDef);
		  	// A static body has no mass, so the density argument has no effect on it.
		  	bodyWall1.createFixture(wallShapeDef, 10000);
		}
		
		/**
		 * Builds the machine wall as a static chain of 41 points, 9 degrees apart, that starts and
		 * ends at the bottom point, and keeps the same points for drawing.
		 */
		public void createCircle(){
			BodyDef bodyDef = new BodyDef();
		  	bodyDef.type = BodyType.STATIC;//보디 '고정'타입 
		  	
			// 40 segments of 9° each cover 360°; index 40 repeats index 0 to close the ring.
			Vec2[] v = new Vec2[41];
			
			// Starts at the bottom; indices 1 to 9 then move up the lower-right quarter from 81°
			// to 9° below the horizontal.
			v[0] = new Vec2(centerX, centerY - machineRadius);
			// Because the bottom is also closed, balls never fall out; shakeBall moves picked
			// balls past it with setTransform.
			for(int i=1;i<=9;i++)
				v[i] = new Vec2(centerX + machineRadius*(float)Math.cos(Math.toRadians((10-i)*9)), 
								  centerY - machineRadius*(float)Math.sin(Math.toRadians((10-i)*9)));
			// Right, top (20) and left (30) points are set exactly so they carry no rounding from
			// cos and sin.
			v[10] = new Vec2(centerX + machineRadius, centerY);
	
			// Upper-right quarter, 9° to 81° above the horizontal.
			for(int i=1;i<=9;i++)
				v[i+10] = new Vec2(centerX + machineRadius*(float)Math.cos(Math.toRadians(i*9)), 
								  centerY + machineRadius*(float)Math.sin(Math.toRadians(i*9)));
			v[20] = new Vec2(centerX, centerY + machineRadius);
	
			// Upper-left quarter, from near the top down to near the left point.
			for(int i=1;i<=9;i++)
				v[i+20] = new Vec2(centerX - machineRadius*(float)Math.cos(Math.toRadians((10-i)*9)), 
								  centerY + machineRadius*(float)Math.sin(Math.toRadians((10-i)*9)));
			v[30] = new Vec2(centerX - machineRadius, centerY);
			
			// Lower-left quarter, from just below the left point down towards the bottom.
			for(int i=1;i<=9;i++)
				v[i+30] = new Vec2(centerX - machineRadius*(float)Math.cos(Math.toRadians(i*9)), 
								  centerY - machineRadius*(float)Math.sin(Math.toRadians(i*9)));
			
			v[40] = new Vec2(centerX, centerY - machineRadius); //이 부분과 최대한 일치시킬 것

		  	ChainShape wallShapeDef = new ChainShape(); // 벽의 MODEL을 만든다	
		  	wallShapeDef.createChain(v, v.length);
		  	
		  	bodyWall1 = world.createBody(bodyDef);
		  	bodyWall1.createFixture(wallShapeDef, 10000);
		  	
		  	machineCircle= new Vertices(glGraphics, 41, 0, false, false);
			// 41 points times two coordinates gives the 82 floats drawn as a line strip in
			// present.
			machineCircle.setVertices(new float[]{
					v[0].x, v[0].y, v[1].x, v[1].y, v[2].x, v[2].y, v[3].x, v[3].y, v[4].x, v[4].y, v[5].x, v[5].y, 
					v[6].x, v[6].y, v[7].x, v[7].y, v[8].x, v[8].y, v[9].x, v[9].y, v[10].x, v[10].y, v[11].x, v[11].y, 
					v[12].x, v[12].y, v[13].x, v[13].y, v[14].x, v[14].y, v[15].x, v[15].y, v[16].x, v[16].y, v[17].x, v[17].y, 
					v[18].x, v[18].y, v[19].x, v[19].y, v[20].x, v[20].y, v[21].x, v[21].y, v[22].x, v[22].y, v[23].x, v[23].y, 
					v[24].x, v[24].y, v[25].x, v[25].y, v[26].x, v[26].y, v[27].x, v[27].y, v[28].x, v[28].y, v[29].x, v[29].y, 
					v[30].x, v[30].y, v[31].x, v[31].y, v[32].x, v[32].y, v[33].x, v[33].y, v[34].x, v[34].y, v[35].x, v[35].y, 
					v[36].x, v[36].y, v[37].x, v[37].y, v[38].x, v[38].y, v[39].x, v[39].y, v[40].x, v[40].y
			}, 0, 82);
		}
		
		/**
		 * Puts the draw back to the start of phase 1: counters and remaining counts go back to the
		 * configured values, and the balls are put back at their starting grid slots.
		 */
		void resetBallsInitialPositions() {
		    this.elapsedTime = 0;
		    this.firstDrawDelayTime = 0;
		    this.resultIndex1 = 0;
		    this.selectionBalls1 = this.SELECTIONBALLS1;
		    this.resultIndex2 = 0;
		    this.selectionBalls2 = this.SELECTIONBALLS2;
		    this.resultIndexBonus = 0;
		    this.selectionBonusBalls = this.SELECTIONBONUSBALL;
		    this.currentCountNumber = 1;
			
		    // Two-phase draws may have replaced the ball set, so every body is destroyed and the
		    // phase-1 set is rebuilt.
		    if(this.isTwoPhase == true){
	        	// Removing through the iterator keeps BODY in step with the bodies destroyed in
	        	// world.
	        	for (Iterator<Body> itr = BODY.iterator(); itr.hasNext();) {
	        	    Body body = itr.next();
	        	    world.destroyBody(body);
		            itr.remove();
		        }

			    createBallsAndSetInitialPosition(this.NUMBER_OF_BALLS1);
		    }
		    else{
			    int j;
			    float ballx, bally;

			    // Single-phase draws never remove bodies, so list order matches creation order and
			    // each ball can return to the slot it was created at.
			    int BODYSIZE = BODY.size();

				for(int i=0;i<BODYSIZE; i++){
			        Body bd = BODY.get(i);

		        	// Same slot formula as createBallsAndSetInitialPosition, including the shift
		        	// by one when numbering starts at 1.
		        	if(this.isPhaseIncludeZero1 == true){
		        		ballx = centerX - machineRadius*(float)Math.cos(Math.toRadians(45.0f))+ ballRadius*2.0f * (i%10 + 1);
		    			bally = centerY + machineRadius*(float)Math.sin(Math.toRadians(45.0f)) - ballRadius*2.0f * (i/10 + 1);
		        	}
		        	else{
		        		j = i+1;
		        		ballx = centerX - machineRadius*(float)Math.cos(Math.toRadians(45.0f))+ ballRadius*2.0f * (j%10 + 1);
		    			bally = centerY + machineRadius*(float)Math.sin(Math.toRadians(45.0f)) - ballRadius*2.0f * (j/10 + 1);
		        	}

				    // Clearing both velocities stops picked and moving balls from carrying speed
				    // into the next draw.
				    bd.setLinearVelocity(zeroForce);
				    bd.setAngularVelocity(0);
				    // fd still holds the last ball FixtureDef from addBall, so this puts back
				    // friction 0.05.
				    bd.getFixtureList().m_friction = this.fd.friction;
				    
				    position.x = ballx;
				    position.y = bally;
				    bd.setTransform(position, 0);
			    }
		    }
		}
		//-세컨드 게임을 시작하기 위해서 다시 조건에 맞게 도형을 삭제후 재생성
		void createSecondBallsAndSetInitialPosition() {
			
			// Keeps the balls already drawn in phase 1 and in the bonus, destroys all others, then
			// adds the phase-2 balls.
			boolean removeCheck = true;
			
        	for (Iterator<Body> itr = BODY.iterator(); itr.hasNext();) {
        	    Body body = itr.next();
        	    for(int i=0; i<this.result1.length; i++){
                	// The cast unboxes the userData, so this compares ball numbers; every body
                	// whose number appears in result1 or resultBonus is kept.
                	if((Integer)body.getUserData() == this.result1[i]){
                		removeCheck = false;
                		break;
                	}
                }
        	    if(isBonusBall == true){
	        	    for(int i=0; i<this.resultBonus.length; i++){
	                	if((Integer)body.getUserData() == this.resultBonus[i]){
	                		removeCheck = false;
	                		break;
	                	}
	                }
        	    }
        	    if(removeCheck == true){
        	    	world.destroyBody(body);
		            itr.remove(); 
        	    }
        	    // The flag is reset for each body so one kept ball does not protect the next.
        	    removeCheck = true;
	        }
	        
	        this.createBallsAndSetInitialPosition2(this.NUMBER_OF_BALLS2);
	        
	        // Phase 2 waits for another draw press.
	        this.isRunning = false;
		}
		
		/**
		 * Lays balls in rows of 10, two radii apart, starting one slot right and one slot down
		 * from the upper-left point at 45° on the machine circle.
		 */
		void createBallsAndSetInitialPosition(int NUMBER_OF_BALLS) {

	      float ballx=0;
	      float bally=0;
	      int j;
		  for(int i=0; i<NUMBER_OF_BALLS; i++){
	    	  // Numbers run 0..N-1 when zero is included; otherwise 1..N, and each ball takes the
	    	  // slot of its number, e.g. ball 13 lands in column 4, row 2.
	    	  if(this.isPhaseIncludeZero1 == true){
	        	  ballx = centerX - machineRadius*(float)Math.cos(Math.toRadians(45.0f)) + ballRadius*2.0f * (i%10 + 1);
	        	  bally = centerY + machineRadius*(float)Math.sin(Math.toRadians(45.0f)) - ballRadius*2.0f * (i/10 + 1);
			  
			      addBall(ballx, bally, i);		              
			  }
			  else{
				  j = i+1;
				  ballx = centerX - machineRadius*(float)Math.cos(Math.toRadians(45.0f))+ ballRadius*2.0f * (j%10 + 1);
				  bally = centerY + machineRadius*(float)Math.sin(Math.toRadians(45.0f)) - ballRadius*2.0f * (j/10 + 1);
			      addBall(ballx, bally, j);
			  }
		  }
	    }
		/**
		 * Same grid as createBallsAndSetInitialPosition but numbered by the second phase's zero
		 * setting.
		 */
		void createBallsAndSetInitialPosition2(int NUMBER_OF_BALLS) {

		      float ballx;
		      float bally;
		      int j;
			  for(int i=0; i<NUMBER_OF_BALLS; i++){
		    	  if(this.isPhaseIncludeZero2 == true){
		        	  ballx = centerX - machineRadius*(float)Math.cos(Math.toRadians(45.0f)) + ballRadius*2.0f * (i%10 + 1);
		        	  bally = centerY + machineRadius*(float)Math.sin(Math.toRadians(45.0f)) - ballRadius*2.0f * (i/10 + 1);
				  
				      addBall(ballx, bally, i);		              
				  }
				  else{
					  j = i+1;
					  ballx = centerX - machineRadius*(float)Math.cos(Math.toRadians(45.0f))+ ballRadius*2.0f * (j%10 + 1);
					  bally = centerY + machineRadius*(float)Math.sin(Math.toRadians(45.0f)) - ballRadius*2.0f * (j/10 + 1);
				      addBall(ballx, bally, j);
				  }
			  }
		}

		
	    /**
	     * Steps physics, handles taps, applies tilt, performs a pending reset and then drives the
	     * draw, in that order each frame.
	     */
	    @Override
	    public void update(float deltaTime) {
	          
	          // Fixed 1/60 s step regardless of deltaTime, so the draw's speed depends on the
	          // frame rate.
	          float timeStep = 1f/60f;  
	          int velocityIterations = 8;
	          int positionIterations = 3;
	          world.step(timeStep, velocityIterations, positionIterations);

	          List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
	          // Key events are fetched only to drain them.
	          game.getInput().getKeyEvents();
	          
	          int len = touchEvents.size();
	          
	          for(int i = 0; i < len; i++) {
	              Input.TouchEvent event = touchEvents.get(i);
	              // Only finger-up events act as button presses.
	              if (event.type == MotionEvent.ACTION_UP) {
	                  touchPoint.set(event.x, event.y);
	                  // Turns screen pixels into world units so the hit rectangles can be tested.
	                  camera.touchToWorld(touchPoint);
	                  
	                  if(OverlapTester.pointInRectangle(resetRectangle, touchPoint)) {
	                	  
	                	  // Rerolls both phases' delays with the constructor's tier table so each
	                	  // new draw times differently.
	                	  if(NUMBER_OF_BALLS1 < 20){
						        	delayFirstTime = this.randomRange(30, 60);
						        	delayPickingTime1 = this.randomRange(20, 35);
						      }
						      else if(NUMBER_OF_BALLS1 < 40){
						        	delayFirstTime = this.randomRange(100, 150);
						        	delayPickingTime1 = this.randomRange(60, 100);
						      }
						      else if(NUMBER_OF_BALLS1 < 50){
						        	delayFirstTime = this.randomRange(150, 300);
						        	delayPickingTime1 = this.randomRange(100, 150);
						      }
						      else {
						        	delayFirstTime = this.randomRange(300, 500);
						        	delayPickingTime1 = this.randomRange(150, 200);
						      }
						        
						      if(NUMBER_OF_BALLS2 < 20){
						        	delayFirstTime2 = this.randomRange(30, 60);
						        	delayPickingTime2 = this.randomRange(20, 35);
						      }
						      else if(NUMBER_OF_BALLS2 < 40){
						        	delayFirstTime2 = this.randomRange(100, 150);
						        	delayPickingTime2 = this.randomRange(60, 100);
						      }
						      else if(NUMBER_OF_BALLS2 < 50){
						        	delayFirstTime2 = this.randomRange(150, 300);
						        	delayPickingTime2 = this.randomRange(100, 150);
						      }
						      else {
						        	delayFirstTime2 = this.randomRange(300, 500);
						        	delayPickingTime2 = this.randomRange(150, 200);
						      }
						      
	                	  mHandler.sendEmptyMessage(2);
	                	  // The reset itself happens later in this update via
	                	  // resetBallsInitialPositions.
	                	  resetBalls = true;
	                	  shakeON = false;
	                	  this.isRunning = false;
	                	  this.isSavedDB = false;
	                      // Stops reading further touch events this frame after a reset tap.
	                      break;
	                  }
	                  
	                  if(OverlapTester.pointInRectangle(drawRectangle, touchPoint)) {
	                	  
	                	  // Ignores draw taps while a draw is running, so a double tap does not
	                	  // restart timing.
	                	  if(this.isRunning == false){
		                	  shakeON = true;
		                	  this.isRunning = true;
		                	  // Fixed downward gravity replaces tilt while balls are being picked.
		                	  world.setGravity(downForce);
	                	  }
	                	  break;
	                  }
	              }
	          }
	          
	          //틸트 이벤트
	          if(shakeON == false && selectionBalls1 != 0) {
		          // The accelerometer axes are negated to get the world gravity; tilt is off
		          // during a draw and once the first selection count is used up.
		          accelerationSensorValue.x = -game.getInput().getAccelX();
		          accelerationSensorValue.y = -game.getInput().getAccelY();
			          
		          world.setGravity(accelerationSensorValue);
	          }
	          
	          //공들을 초기 위치로 되돌린다
	          if(resetBalls == true) {
        		  // Runs after the tilt step so a reset still happens this frame, before any
        		  // picking.
        		  resetBallsInitialPositions();
        		  resetBalls = false;
	          }
	          
	          ///////////////////////////////공을 움직이는 부분
	    	  if(shakeON == true){
	    		  // Only while a draw is running.
	    		  shakeBall();
	    	  }
	    	  ////////////////////////////////////////////////////////////
	          
	      }

	      /**
	       * Draws all balls and buttons in one textured batch, then the wall outlines untextured;
	       * needs texture and BALL from resume.
	       */
	      @Override
	      public void present(float deltaTime) {
	    	  
	        GL10 gl = glGraphics.getGL();

	    	// Only the colour buffer is cleared; nothing uses depth.
	    	gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	    	gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			gl.glEnable(GL10.GL_TEXTURE_2D);
		    batcher.beginBatch(texture);
	    	  //ball 그려주는 부분
	    	for(Body bd : BODY) {
	    		// Box2D body positions are already in world units, matching the camera.
	    		float pointX = bd.getPosition().x;//원점에 상대적( 이차원 평면 )
	    		float pointY = bd.getPosition().y;//원점에 상대적( 이차원 평면 )
	    		
	    		// The body's number picks its image; BALL must be longer than the largest number.
	    		int index = (Integer)bd.getUserData();

	    		// Each sprite is a ball diameter wide; the angle is turned from radians to degrees
	    		// by about 57 per radian.
	    		batcher.drawSprite(pointX, pointY, this.ballRadius2, this.ballRadius2, bd.getAngle()*57f, BALL[index]);
	    	}
	    	  ////////////////////////////////////////////////////////////
	    	  
	    	  batcher.drawSprite(passage1_x+1.5f*buttonScaleX, passage1_y+0.5f*buttonScaleY, buttonScaleX, buttonScaleY, resetButton);
	    	  
	    	  // The draw button is shown only while no draw is running.
	    	  if(isRunning == false){
	    		  // Post-increment checks the old value, so the image switches every 22 frames:
	    		  // values 0 to 21, then back to 0.
	    		  if(this.elapsedTime2++ > 20){
	      	        	elapsedTime2 = 0;
	      	        	if(buttonSwitch == true) buttonSwitch = false;
	      	        	else buttonSwitch = true;
	      	      }
	    		  
	    		  if(buttonSwitch == true)
	    			  batcher.drawSprite(passage1_x+1.5f*buttonScaleX, passage1_y-0.5f*buttonScaleY, buttonScaleX, buttonScaleY, drawButton1);
	    		  else
	    			  batcher.drawSprite(passage1_x+1.5f*buttonScaleX, passage1_y-0.5f*buttonScaleY, buttonScaleX, buttonScaleY, drawButton2);
	    	  }
	    	  
	    	  // Blending and texturing are turned off so the outlines below are drawn as plain
	    	  // white lines.
	    	  batcher.endBatch();
			  gl.glDisable(GL10.GL_BLEND);				  
			  gl.glDisable(GL10.GL_TEXTURE_2D); 
		    	  
                gl.glColor4f(1, 1, 1, 1);
        		machineCircle.bind();
        		// 41 points give the closed ring.
        		machineCircle.draw(GL10.GL_LINE_STRIP, 0, 41);        		
        		machineCircle.unbind();
	    	  
	    	  vertices.bind();
	    	  vertices.draw(GL10.GL_LINE_STRIP, 0, 3);
	    	  vertices.unbind();
	        
	    	  vertices2.bind();
	    	  vertices2.draw(GL10.GL_LINE_STRIP, 0, 4);
	    	  vertices2.unbind();
	      }
	      
	      @Override
	      public void pause() {}
	      
	      /**
	       * Sets the viewport and, because present needs them, loads the ball and button images.
	       */
	      @Override
	      public void resume() {
	    	camera.setViewportAndMatrices();
            
    		// The extra one lets index N exist when numbering starts at 1.
    		if(NUMBER_OF_BALLS1 >= NUMBER_OF_BALLS2) neededNumberOfBalls = (NUMBER_OF_BALLS1 + 1);
    		else neededNumberOfBalls = (NUMBER_OF_BALLS2 + 1);
    		
	        texture = new Texture((GLGame)game, "spritesheet4.png");
	        
	        // The array is rebuilt on every resume.
	        BALL = new TextureRegion[neededNumberOfBalls];
	        for(int i=0; i<neededNumberOfBalls; i++)
	        {
	        	// Ball images are 38-pixel squares in a 10-column grid, so ball n sits in column
	        	// n%10 and row n/10, e.g. ball 23 at (114, 76).
	        	BALL[i] = new TextureRegion(texture, (i%10)*38, (i/10)*38, 38, 38);
	        }
	      	
	      	// The three button images are stacked in one column of the same sheet.
	      	drawButton1 = new TextureRegion(texture, 380f, 0f, 132f, 106f);
	      	drawButton2 = new TextureRegion(texture, 380f, 106f, 132f, 106f);
	      	resetButton = new TextureRegion(texture, 380f, 212f, 132f, 106f);
	      }
	      
	      @Override
	      public void dispose() {}

			/**
			 * For each ball near the machine's bottom, either pushes it up or, once the phase's
			 * delays have passed, picks it; ends a phase when its count reaches zero.
			 */
			private void shakeBall() {
				
				float pointX;
	    		float pointY;
	    		
	    		// The exit zone spans 3.5 radii each side of centre and 3.5 radii up from the
	    		// machine's bottom.
	    		float area = ballRadius*3.5f;//공의 범위
			    
	    		// More balls in the zone mean more ticks per frame, because the counters advance
	    		// once per ball inside it.
	    		for(Body bd : BODY){
		    		pointX = bd.getPosition().x;//원점에 상대적( 이차원 평면 )
		    		pointY = bd.getPosition().y;//원점에 상대적( 이차원 평면 )
		    		
		    		// Only balls in this zone count towards the delays, get pushed or can be
		    		// picked.
		    		if( (centerX- area <= pointX && pointX <= centerX + area) && (centerY - machineRadius + area >= pointY && pointY >= centerY - machineRadius) ){//공의 범위
		    			// Phase 1 uses delayFirstTime and delayPickingTime1; e.g. with 45 and 25
		    			// the first pick comes on the 72nd in-zone tick, later picks every 26
		    			// ticks.
		    			if(currentCountNumber == 1){
		    				if(this.firstDrawDelayTime++ > this.delayFirstTime){//어떤 수치를 원하느냐에 .. 탐색을 통해서 최적의 수치를 알아내야한다.
		    	    			this.elapsedTime++;
		    	    		}
		    				
		    	    		if(this.elapsedTime > this.delayPickingTime1 && selectionBalls1 != 0){
		    	    			// Teleporting past the closed circle wall is how a ball leaves the
		    	    			// machine.
		    	    			bd.setTransform(moveToPassage, 0f);			    	    		
		    	    			bd.setLinearVelocity(passageForce);
		    	    			
		    	    			this.elapsedTime = 0;
		    	    			this.selectionBalls1--;
		    	    			// The ball's number is the recorded result; the index rises once
		    	    			// per pick up to the array length.
		    	    			this.result1[this.resultIndex1++] = (Integer)bd.getUserData();
		    	    			// The last pick of the phase stops the draw and restores plain
		    	    			// gravity before choosing the next phase.
		    	    			if(this.selectionBalls1 == 0) { //공을 뽑기를 멈춘다
			    					shakeON = false;
				        			world.setGravity(downForce);
				        				        			
			    	    			// With a bonus, phase 1 hands over to the bonus phase (3);
			    	    			// isRunning is cleared so it needs another draw press.
			    	    			if(this.isTwoPhase == true){
		    	    					if(this.isBonusBall == true){
				    	    				this.isRunning = false;
				    	    				this.currentCountNumber = 3;
		    	    					}
		    	    					else{
			    	    					// Sorted before formatting, e.g. [3, 7, 12] becomes "3
			    	    					// 7 12" once brackets and commas are stripped.
			    	    					Arrays.sort(this.result1);
			    	    					GameActivity.this.numberResult2_1 = (Arrays.toString(this.result1)).replace("]", "").replace("[", "").replace(",", "");
			    	    					// Draw type 3 skips the bonus and goes straight to the
			    	    					// second ball set.
			    	    					mHandler.sendEmptyMessage(3);
					    	    			this.currentCountNumber = 2;
				    	    				createSecondBallsAndSetInitialPosition();//두번째 게임의 공들을 세팅한다.
			    	    				}
			    	    			}
					    			else{
					    				if(this.isBonusBall == true){
				    	    				this.isRunning = false;
				    	    				this.currentCountNumber = 3;
		    	    					}
					    				else{
						    				Arrays.sort(this.result1);
						    				GameActivity.this.numberResult1_1 = (Arrays.toString(this.result1)).replace("]", "").replace("[", "").replace(",", "");
						    				// Single phase with no bonus: the result is stored
						    				// with the current time and an empty second part;
						    				// isRunning stays true until reset.
						    				dbManager.insert(System.currentTimeMillis(), title, GameActivity.this.numberResult1_1, "", drawCase); 
					    					
					    					mHandler.sendEmptyMessage(1);
					    				}
					    			}

			    	    			// BODY has just been changed by
			    	    			// createSecondBallsAndSetInitialPosition (bodies removed and
			    	    			// added), so the for-each loop over BODY must stop here. Going
			    	    			// on to the next element would throw
			    	    			// ConcurrentModificationException. The same holds for the
			    	    			// break in the bonus branch.
			    	    			this.firstDrawDelayTime = 0;
			    	    			break;
			    	    		}
			    	    	}
			    	    	else {
			    	    		// Balls in the zone that are not picked this tick get the upward
			    	    		// push.
			    	    		bd.applyForceToCenter(this.upForce1);
			    	    	}
		    			}
		    			else if(currentCountNumber == 2){
		    				// Phase 2 uses its own delays, counted from the reset done when phase
		    				// 1 ended.
		    				if(this.firstDrawDelayTime++ > this.delayFirstTime2){//어떤 수치를 원하느냐에 .. 탐색을 통해서 최적의 수치를 알아내야한다.
		    	    			this.elapsedTime++;
		    	    		}
		    				
			    	    	if(this.elapsedTime > this.delayPickingTime2  && selectionBalls2 != 0){
		    	    			bd.setTransform(moveToPassage, 0f);			    	    		
		    	    			bd.setLinearVelocity(passageForce);
		    	    			
		    	    			this.elapsedTime = 0;
		    	    			this.selectionBalls2--;
		    	    			// The second-phase ball numbers go into result2.
		    	    			this.result2[this.resultIndex2++] = (Integer)bd.getUserData();
								if(this.selectionBalls2 == 0) { //공을 뽑기를 멈춘다
			    					shakeON = false;
					    			world.setGravity(downForce);
					    			
			    	    			// Same formatting as phase 1, stored as the second result
			    	    			// string.
			    	    			Arrays.sort(this.result2);
			    	    			GameActivity.this.numberResult2_2 = (Arrays.toString(this.result2)).replace("]", "").replace("[", "").replace(",", "");
			    	    			
				    	    		// Type 3 stores the plain phase-1 string; type 4 stores the
				    	    		// phase-1 string with the bonus appended.
				    	    		if(this.drawCase == 3){
						        		dbManager.insert(System.currentTimeMillis(), title, GameActivity.this.numberResult2_1, GameActivity.this.numberResult2_2, drawCase);									        		
						      			mHandler.sendEmptyMessage(1);
				    				}
				    				if(this.drawCase == 4){
						        		dbManager.insert(System.currentTimeMillis(), title, GameActivity.this.numberResultBonus1_1, GameActivity.this.numberResult2_2, drawCase);									        		
						      			mHandler.sendEmptyMessage(1);
				    				}
								
				    	    		this.firstDrawDelayTime = 0;
				    	    		break;
								}
			    	    	}
			    	    	else{
			    	    		// The same upward push as in phase 1.
			    	    		bd.applyForceToCenter(this.upForce1);
			    	    	}
		    				
		    			}
		    			else if(currentCountNumber == 3){
		    				// The bonus phase reuses the phase-1 delay pair.
		    				if(this.firstDrawDelayTime++ > this.delayFirstTime){//어떤 수치를 원하느냐에 .. 탐색을 통해서 최적의 수치를 알아내야한다.
		    	    			this.elapsedTime++;
		    	    		}
		    				
		    	    		if(this.elapsedTime > this.delayPickingTime1 && selectionBonusBalls != 0){
		    	    			bd.setTransform(moveToPassage, 0f);			    	    		
		    	    			bd.setLinearVelocity(passageForce);
		    	    			
		    	    			this.elapsedTime = 0;
		    	    			this.selectionBonusBalls--;
		    	    			// Bonus balls are drawn from the same phase-1 set, which still
		    	    			// holds the balls already picked.
		    	    			this.resultBonus[this.resultIndexBonus++] = (Integer)bd.getUserData();
		    	    			if(this.selectionBonusBalls == 0) { //공을 뽑기를 멈춘다
			    					shakeON = false;
			    	    			world.setGravity(downForce);
			    	    			
		    	    				// Builds "main + bonus", e.g. result1 {3, 7, 12} and bonus {5}
		    	    				// give "3 7 12 + 5".
		    	    				Arrays.sort(this.result1);
									GameActivity.this.numberResultBonus1_1 = (Arrays.toString(this.result1)).replace("]", "").replace("[", "").replace(",", "") + " + " 
																+ (Arrays.toString(this.resultBonus)).replace("]", "").replace("[", "").replace(",", "");
									// Type 4 continues into phase 2 with its new ball set; type 2
									// stores the combined string and finishes.
									if(this.isTwoPhase == true){
										mHandler.sendEmptyMessage(3);
										this.currentCountNumber = 2;
					    	    		createSecondBallsAndSetInitialPosition();//두번째 게임의 공들을 세팅한다.
									}
									else{
										dbManager.insert(System.currentTimeMillis(), title, GameActivity.this.numberResultBonus1_1, "", drawCase);										
				      					mHandler.sendEmptyMessage(1);
									}
			    	    			
					    	    	this.firstDrawDelayTime = 0;
					    	    	break;
			    	    		}
			    	    	}
			    	    	else {
			    	    		// Balls in the zone that are not picked this tick get the upward
			    	    		// push.
			    	    		bd.applyForceToCenter(this.upForce1);
			    	    	}
		    			}
		    		}
		    	}
			}
		}
}
