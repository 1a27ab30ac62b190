// Stand-in for the host program: the short example that does the host's part in loading and using the I/O module.
package standin;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.lang.resources.LocaleProvider;
import com.ur.log.logentry.robotmessage.RobotMessageConsumer;
import com.ur.polyscope.controllerinterface.ControllerConnectionListener;
import com.ur.polyscope.controllerinterface.ControllerSocketListener;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.VersionMetaData;
import com.ur.polyscope.installation.domain.PostSetInstallation;
import com.ur.polyscope.pin.ConfigurableIOPin;
import com.ur.polyscope.pin.DefaultInputPinAction;
import com.ur.polyscope.pin.GeneralPurposeRegisterListener;
import com.ur.polyscope.pin.IOActionService;
import com.ur.polyscope.pin.InputActionPin;
import com.ur.polyscope.pin.OutputActionPin;
import com.ur.polyscope.pin.PinAction;
import com.ur.polyscope.pin.actions.InputPinAction;
import com.ur.polyscope.pin.actions.InputPinActionLookupService;
import com.ur.polyscope.pin.actions.OutputPinAction;
import com.ur.polyscope.pin.actions.ProgramActionInvocation;
import com.ur.polyscope.pin.internal.Activator;
import com.ur.polyscope.pin.service.IOService;
import com.ur.polyscope.version.Version;
import com.ur.swing.renderers.ElementCellRenderer;
import com.ur.util.event.EventNotificationService;
import com.ur.view.constants.comm.RobotMessageType;

import java.awt.Container;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.JLabel;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/**
 * Usage: HostStandIn MAJOR.MINOR.PATCH [REGISTER=ACTION ...]. Loads an installation created in
 * that version, sets the input actions on the boolean registers, renders a few pins, hands on a
 * robot message, tells the bundle the controller is connected, then prints each register change.
 * Each line read from standard input tells the bundle again that the controller is connected.
 */
public final class HostStandIn {

	private HostStandIn() {
	}

	public static void main(String[] args) throws Exception {
		Injector injector = start(new ProgramActionInvocation() {
			@Override public void slowlyMoveToStartAndPlayOrResume() { System.out.println("Program: slowlyMoveToStartAndPlayOrResume"); }

			@Override public void stopProgram() { System.out.println("Program: stopProgram"); }

			@Override public void pauseProgram() { System.out.println("Program: pauseProgram"); }
		});
		System.out.println("Bundle started, bound and loaded");

		String[] version = args[0].split("\\.");
		loadInstallation(injector, new Version(Integer.parseInt(version[0]), Integer.parseInt(version[1]), Integer.parseInt(version[2])));
		IOService ioService = injector.getInstance(IOService.class);
		System.out.println("Installation created in " + args[0] + " loaded; analog input range "
				+ Arrays.toString(ioService.getAnalogInputRange()));

		for (String registerAction : Arrays.copyOfRange(args, 1, args.length)) {
			String[] parts = registerAction.split("=");
			injector.getInstance(IOActionService.class).setInputPinAction(Integer.parseInt(parts[0]), InputPinAction.valueOf(parts[1]));
			System.out.println("Boolean register " + parts[0] + " runs " + parts[1]);
		}

		PinAction start = injector.getInstance(InputPinActionLookupService.class).getPinAction(InputPinAction.START);
		PinAction none = DefaultInputPinAction.INPUT_PIN_ACTION_NONE;
		List<HostPin> pins = List.of(new HostPin(0, true, "Gripper closed", null, none, OutputPinAction.NONE),
				new HostPin(1, false, null, null, none, OutputPinAction.NONE),
				new HostPin(2, true, null, null, start, OutputPinAction.NONE),
				new HostPin(3, false, null, null, none, OutputPinAction.PROGRAM_RUNNING),
				new HostPin(4, false, "Lamp", "Tool-Power", none, OutputPinAction.NONE));
		Set<ElementCellRenderer> renderers = injector.getInstance(Key.get(new TypeLiteral<Set<ElementCellRenderer>>() { }));
		for (HostPin pin : pins) {
			for (ElementCellRenderer renderer : renderers) {
				if (renderer.canRender(pin)) {
					JLabel label = (JLabel) ((Container) renderer.getCellRendererComponent(pin, pin.getPin() % 2 == 0)).getComponent(0);
					System.out.println("Cell of pin " + pin.getPin() + ": " + label.getText() + " " + label.getIcon());
				}
			}
		}

		injector.getInstance(Key.get(new TypeLiteral<Map<RobotMessageType, RobotMessageConsumer>>() { }))
				.get(RobotMessageType.RTDE).consume("robot message handed on by the host stand-in");

		EventNotificationService.register(null, GeneralPurposeRegisterListener.Boolean.class,
				(register, value) -> System.out.println("Boolean register " + register + " = " + ioService.getBooleanRegister(register)));
		EventNotificationService.register(null, GeneralPurposeRegisterListener.Int.class,
				(register, value) -> System.out.println("Int register " + register + " = " + ioService.getIntRegister(register)));
		EventNotificationService.register(null, GeneralPurposeRegisterListener.Float.class,
				(register, value) -> System.out.println("Float register " + register + " = " + ioService.getFloatRegister(register)));

		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		do {
			System.out.println("Telling the bundle the controller is connected");
			EventNotificationService.notifyListeners(ControllerSocketListener.class, listener -> listener.socketEvent(true));
			EventNotificationService.notifyListeners(ControllerConnectionListener.class, ControllerConnectionListener::connectionEstablished);
		} while (input.readLine() != null);
		Thread.currentThread().join();
	}

	/**
	 * Starts the OSGi framework and the bundle's activator, builds the injector from the host's
	 * bindings and the registered ServicesBinder's bind, and runs its load.
	 */
	public static Injector start(ProgramActionInvocation programActionInvocation) throws Exception {
		Framework framework = new FrameworkFactory().newFramework(
				Map.of(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix-cache").toString()));
		framework.start();
		BundleContext context = framework.getBundleContext();
		// The activator is started by hand with the framework's own context instead of being
		// installed as a bundle, so the services it registers belong to the system bundle and the
		// framework never calls its stop.
		new Activator().start(context);
		ServicesBinder servicesBinder = context.getService(context.getServiceReference(ServicesBinder.class));

		Injector injector = Guice.createInjector(binder -> {
			binder.bind(LocaleProvider.class).toInstance(() -> Locale.ENGLISH);
			binder.bind(ProgramActionInvocation.class).toInstance(programActionInvocation);
			servicesBinder.bind(new com.ur.injection.Binder(binder));
		});
		servicesBinder.load(new Builder(injector));
		return injector;
	}

	/**
	 * Hands an installation created in the version to every PostSetInstallation; its components
	 * come from the injector.
	 */
	public static void loadInstallation(Injector injector, Version createdInVersion) {
		VersionMetaData versionMetaData = () -> createdInVersion;
		Installation installation = new Installation() {
			@Override
			public Object getMetaData(Class<?> type) {
				return type == VersionMetaData.class ? versionMetaData : null;
			}

			@Override
			public Object getComponent(Class<?> type) {
				return injector.getInstance(type);
			}
		};
		for (PostSetInstallation hook : injector.getInstance(Key.get(new TypeLiteral<Set<PostSetInstallation>>() { }))) {
			hook.postLoad(installation);
		}
	}

	/**
	 * A pin of the host's IO; a configurable pin is unassigned while it has no function name.
	 */
	public static class HostPin implements ConfigurableIOPin<Boolean>, InputActionPin<Boolean>, OutputActionPin<Boolean> {
		private final int pin;
		private final boolean input;
		private final String definedName;
		private final String functionName;
		private final PinAction inputAction;
		private final OutputPinAction outputAction;

		public HostPin(int pin, boolean input, String definedName, String functionName, PinAction inputAction,
				OutputPinAction outputAction) {
			this.pin = pin;
			this.input = input;
			this.definedName = definedName;
			this.functionName = functionName;
			this.inputAction = inputAction;
			this.outputAction = outputAction;
		}

		@Override public boolean isUnassigned() { return functionName == null; }

		@Override public String getDefinedName() { return definedName; }

		@Override public int getPin() { return pin; }

		@Override public boolean isInput() { return input; }

		@Override public String getShortFunctionName() { return functionName; }

		@Override public PinAction getIOPinAction() { return inputAction; }

		@Override public OutputPinAction getOutputAction() { return outputAction; }
	}
}
