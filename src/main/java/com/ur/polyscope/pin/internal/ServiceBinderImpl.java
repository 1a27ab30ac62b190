/*
 * Declares this bundle's dependency-injection wiring in two steps. bind maps interfaces and
 * extension points to implementation classes, including the pre-3.0 analog fix and an RTDE message
 * consumer. It also requests static binding for two classes. load then takes built instances from
 * the Builder and subscribes them to event notifications: register listeners for IO and
 * ResetIOsOnConnectionToController for controller connection events.
 */
package com.ur.polyscope.pin.internal;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.log.logentry.robotmessage.RobotMessageConsumer;
import com.ur.polyscope.controllerinterface.ControllerConnectionListener;
import com.ur.polyscope.installation.domain.PostSetInstallation;
import com.ur.polyscope.pin.GeneralPurposeRegisterListener;
import com.ur.polyscope.pin.IOActionService;
import com.ur.polyscope.pin.actions.InputPinActionLookupService;
import com.ur.polyscope.pin.actions.InputPinActionLookupServiceImpl;
import com.ur.polyscope.pin.installation.InitializeAnalogDomainForPre3_0Installations;
import com.ur.polyscope.pin.installation.ResetIOsOnConnectionToController;
import com.ur.polyscope.pin.internal.impl.TextResourceImpl;
import com.ur.polyscope.pin.iotab.ControllerSocketSender;
import com.ur.polyscope.pin.rtde.RTDEMessageConsumer;
import com.ur.polyscope.pin.service.IOService;
import com.ur.polyscope.pin.urcaps.IOCellRenderer;
import com.ur.swing.renderers.ElementCellRenderer;
import com.ur.util.event.EventNotificationService;
import com.ur.view.constants.comm.RobotMessageType;

public class ServiceBinderImpl implements ServicesBinder {

	@SuppressWarnings("unchecked")
	@Override
	public void bind(Binder binder) {
		binder.bindToExtensionPoint(ElementCellRenderer.class, IOCellRenderer.class);
		binder.bindClass(TextResource.class, TextResourceImpl.class);

		binder.bindToExtensionPoint(PostSetInstallation.class,InitializeAnalogDomainForPre3_0Installations.class);
		// This consumer is bound under the RobotMessageType.RTDE key, unlike the unkeyed
		// extension-point bindings above.
		binder.bindKeyToExtensionPoint(RobotMessageType.RTDE, RobotMessageConsumer.class, RTDEMessageConsumer.class);

		binder.bindClass(InputPinActionLookupService.class, InputPinActionLookupServiceImpl.class);
		
		// The class bound as the lookup service implementation above also gets static binding.
		binder.requestStaticBinding(InputPinActionLookupServiceImpl.class);
		binder.requestStaticBinding(ControllerSocketSender.class);
	}

	@Override
	public void load(Builder builder) {
		// The builder's IOService is registered separately for boolean, int and float register
		// events.
		EventNotificationService.register(null, GeneralPurposeRegisterListener.Boolean.class,
				builder.get(IOActionService.class));

		// Boolean register events reach two listeners: the IOActionService above and this
		// IOService.
		EventNotificationService.register(null, GeneralPurposeRegisterListener.Boolean.class,
				builder.get(IOService.class));

		EventNotificationService.register(null, GeneralPurposeRegisterListener.Int.class,
				builder.get(IOService.class));

		EventNotificationService.register(null, GeneralPurposeRegisterListener.Float.class,
				builder.get(IOService.class));

		// The connection listener is obtained from the builder in the same way as the services
		// above.
		EventNotificationService.register(null, ControllerConnectionListener.class,
				builder.get(ResetIOsOnConnectionToController.class));
	}

}
